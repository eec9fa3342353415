package unnamed;

/** Stand-in for guava's FutureCallback as used by the ads SDK: the role. */
public interface ItemCallback {
    void onFailure(Throwable error);

    void onResult(Object result);
}
