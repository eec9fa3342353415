package unnamed;

/** Stand-in for the Google ads SDK's shared state: an error reporter that drops reports and the help-link opener. */
public final class AppState {
    public static final AppState instance = new AppState(), shared = instance;
    public final Reporter reporter = new Reporter();
    public final UrlOpener navigator = new UrlOpener();

    public static final class Reporter {
        public void report(String where, Throwable error) {
        }
    }
}
