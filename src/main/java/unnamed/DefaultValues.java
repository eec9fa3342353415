package unnamed;

public abstract class DefaultValues {
  public static final nz DEFAULT_ENTRY = nz.r;

  static {
    // Reading the field makes sure bj1 is initialized.
    int initValue = bj1.q;
  }
}
