/*
 * Holds mutable channel fields (last seen value, ready and closed flags, pending count) and two
 * byte buffers, the output one sized at four bytes.
 */
package unnamed;

public final class ChannelState extends ExpandableHandler {
    public int lastSeen;
    public boolean isReady;
    public boolean isClosed;
    public int pendingCount;
    public final ParsableBytes inputBuffer = new ParsableBytes(AppPreferences.PREFIX);
    public final ParsableBytes outputBuffer = new ParsableBytes(4);

    public ChannelState(d22 output) {
        super(output);
    }
}
