/*
 * Sends message 2 to the host's handler, but only while the host is enabled.
 */
package unnamed;

public final class PlaybackHolder {
    public final PlayerCore host;

    public PlaybackHolder(PlayerCore host) {
        this.host = host;
    }

    public final void stopPlayback() {
        PlayerCore host = this.host;
        if (host.enabled) {
            host.listener.getClass();
            host.handler.send(2);
        }
    }
}
