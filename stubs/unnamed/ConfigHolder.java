package unnamed;

/** Stand-in for the Google ads loaded-configuration holder: the role. */
public interface ConfigHolder {
    Object getSession();
}
