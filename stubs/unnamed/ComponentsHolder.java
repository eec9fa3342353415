package unnamed;

/** Stand-in for Google's UMP component reference: gives the consent components. */
public final class ComponentsHolder {
    public final ConnectionPool components;

    public ComponentsHolder(int kind, Object holder) {
        components = null;
    }
}
