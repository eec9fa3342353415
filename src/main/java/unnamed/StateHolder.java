/*
 * Per-channel state: a KeyConfig, a connection flag and a pending value starting null.
 */
package unnamed;

public final class StateHolder {
    public final KeyConfig channel;
    public boolean connected;
    public PendingValue pending;

    public StateHolder(final KeyConfig channel) {
        this.pending = null;
        this.channel = channel;
    }
}
