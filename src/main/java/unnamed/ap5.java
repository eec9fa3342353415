/*
 * Abstract wrapper that forwards each method shown to the wrapped mk2 held in b. a, c, h, i, j and
 * k are final, so subclasses can change only b, d, e and f.
 */
package unnamed;

public abstract class ap5
    extends mk2
{
  public final mk2 b;

  public ap5(mk2 b)
  {
    this.b = b;
  }

  @Override
  public final int a()
  {
    return this.b.a();
  }

  /**
   * Non-final, so a subclass can adjust the window info after delegating.
   */
  @Override
  public WindowInfo b(int windowIndex, WindowInfo window, long defaultPositionProjectionUs)
  {
    return this.b.b(windowIndex, window, defaultPositionProjectionUs);
  }

  @Override
  public final int c()
  {
    return this.b.c();
  }

  @Override
  public PeriodInfo d(int periodIndex, PeriodInfo period, boolean setIds)
  {
    return this.b.d(periodIndex, period, setIds);
  }

  @Override
  public int e(Object uid)
  {
    return this.b.e(uid);
  }

  @Override
  public Object f(int periodIndex)
  {
    return this.b.f(periodIndex);
  }

  @Override
  public final int h(int currentIndex, int repeatMode, boolean shuffleModeEnabled)
  {
    return this.b.h(currentIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public final int i(int currentIndex)
  {
    return this.b.i(currentIndex);
  }

  @Override
  public final int j(boolean shuffleModeEnabled)
  {
    return this.b.j(shuffleModeEnabled);
  }

  @Override
  public final int k(boolean shuffleModeEnabled)
  {
    return this.b.k(shuffleModeEnabled);
  }
}
