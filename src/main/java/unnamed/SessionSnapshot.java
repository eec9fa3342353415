/*
 * Captures the stream, timeline, segment table, metric reporter, loader config and listener
 * together with a creation time. The constructor also reads the timeout, idle timeout, keep-alive
 * flag and byte limit from a ResponseDecoder once. All fields are final, so later changes in the
 * decoder are not reflected here.
 */
package unnamed;

public final class SessionSnapshot {
    public final long createdAtMillis;
    public final MetricReporter codecInfo;
    public final SessionListener listener;
    public final LoaderConfig requestInfo;
    public final StreamSource stream;
    public final TimelineSource timeline;
    public final SegmentTable segmentIndex;
    public final long maxBytes;
    public final boolean keepAlive;
    public final long timeoutMs;
    public final long idleTimeoutMs;

    public SessionSnapshot(StreamSource stream, TimelineSource connectionInfo, SegmentTable serverInfo,
                           MetricReporter codecInfo, LoaderConfig requestInfo,
                           SessionListener listener, ResponseDecoder responseInfo) {
        this.stream = stream;
        this.timeline = connectionInfo;
        this.segmentIndex = serverInfo;
        this.codecInfo = codecInfo;
        this.requestInfo = requestInfo;
        this.timeoutMs = responseInfo.getTimeoutMs();
        this.listener = listener;
        this.idleTimeoutMs = responseInfo.getIdleTimeoutMs();
        // Wall-clock milliseconds, which can jump if the device clock is changed.
        this.createdAtMillis = System.currentTimeMillis();
        this.keepAlive = responseInfo.isKeepAlive();
        this.maxBytes = responseInfo.getMaxBytes();
    }
}
