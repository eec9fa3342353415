/*
 * An h subclass whose o1 returns the receiver itself.
 */
package unnamed;

public final class SelfReturningHandler extends h {
  public SelfReturningHandler(int value) {
    super(value);
  }

  @Override
  public final h o1() {
    return this;
  }
}
