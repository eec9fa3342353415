/*
 * Discards every log call. reset and withError return this same instance, so chained calls run
 * without effect.
 */
package unnamed;

public final class NoOpLogger implements LogSink, LogChain {
    @Override // unnamed.LogChain
    public final LogChain reset() {
        return this;
    }

    @Override // unnamed.LogChain
    public final LogChain withError(Throwable th) {
        return this;
    }

    @Override // unnamed.LogSink
    public final void log(String str, Object[] objArr) {
    }
}
