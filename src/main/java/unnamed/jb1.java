/*
 * An immutable collection holding exactly one non-null element. size is 1, contains and hashCode
 * delegate to the element, and c copies it into index 0 of the given array and returns 1. toString
 * wraps it in brackets, so element abc prints [abc].
 */
package unnamed;

public final class jb1 extends oh0 {
  public final transient Object r;

  public jb1(Object r) {
    // getClass rejects a null element with NullPointerException.
    r.getClass();
    this.r = r;
  }

  @Override
  public final mh0 b() {
    jh0 p = mh0.p;
    Object[] objects = {this.r};
    ct1.f(objects, 1);
    return mh0.i(objects, 1);
  }

  @Override
  public final int c(Object[] objects) {
    objects[0] = this.r;
    return 1;
  }

  @Override
  public final boolean contains(Object object) {
    return this.r.equals(object);
  }

  @Override
  public final boolean g() {
    return false;
  }

  @Override
  public final mj1 h_2() {
    return new ak0(this.r);
  }

  @Override
  public final int hashCode() {
    return this.r.hashCode();
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final String toString() {
    String object = this.r.toString();
    int stringCapacity = nu0.f(2, object);
    return new StringBuilder(stringCapacity).append('[').append(object).append(']').toString();
  }
}
