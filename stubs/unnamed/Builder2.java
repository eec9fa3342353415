package unnamed;

/** Stand-in for Google's UMP form loader factory: builds nothing. */
public final class Builder2 {
    public Builder2(Object context, Object info, Object contextProvider, Object executor, Object form, Object refresher, Object history) {
    }
}
