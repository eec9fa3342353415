package unnamed;

/** Stand-in for Google's UMP callback poster: does nothing. */
public final class PostTask implements Runnable {
    public PostTask(Object callback, int kind) {
    }

    @Override
    public void run() {
    }
}
