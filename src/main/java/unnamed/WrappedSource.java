/*
 * An iz4 subclass that only passes an mz4 to the superclass constructor.
 */
package unnamed;

public final class WrappedSource extends iz4 {
  public WrappedSource(mz4 message) {
    super(message);
  }
}
