/*
 * Singleton wd1 whose get returns the delegate's o field as an x12; the delegate is a zd1 built
 * from a fresh x12.
 */
package unnamed;

public final class LazyHolder implements wd1 {
  public static final LazyHolder INSTANCE = new LazyHolder();
  public final zd1 delegate;

  public LazyHolder() {
    x12 value = new x12();
    this.delegate = new zd1(value);
  }

  @Override
  public final Object get() {
    return (x12) this.delegate.o;
  }
}
