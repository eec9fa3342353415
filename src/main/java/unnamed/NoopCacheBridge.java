/*
 * Answers each command without doing cache work. It registers itself in the StreamCache under the
 * normalized key when ref yields a cache and the key is non-null. It then logs, posts a noop event
 * and returns false.
 */
package unnamed;

public final class NoopCacheBridge extends PluginBridge {
    public NoopCacheBridge(final StreamCache streamCache) {
        super(streamCache);
    }

    @Override
    public final void start() {
    }

    @Override
    public final boolean handleCommand(final String s) {
        final String normalize = UrlUtils.normalize(s, "");
        final StreamCache streamCache = (StreamCache) this.ref.get();
        if (streamCache != null && normalize != null) {
            streamCache.store(normalize, this);
        }
        LogUtil.log("VideoStreamNoopCache is doing nothing.");
        this.postEvent(s, normalize, "noop", "Noop cache is a noop.");
        return false;
    }
}
