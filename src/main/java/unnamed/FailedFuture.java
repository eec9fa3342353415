package unnamed;

import java.util.Objects;

public final class FailedFuture {
  public final Throwable cause;

  static {
    r failure = new r(2, "Failure occurred while trying to finish a future.");
    new FailedFuture(failure);
  }

  public FailedFuture(Throwable cause) {
    // Reading the flag makes sure z0 is initialized first.
    boolean initFlag = z0.r;
    Objects.requireNonNull(cause);
    this.cause = cause;
  }
}
