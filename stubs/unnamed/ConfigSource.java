package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ConfigSource {
    public Builder lookup(ConfigKey key) {
        return new Builder();
    }

    public static final class Builder {
        public Object build() {
            return new LoadedConfig();
        }
    }
}
