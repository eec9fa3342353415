/*
 * Message class whose only logic is f, a dispatch on a 1-based method number, backed by a static
 * default instance registered with xh5.l.
 */
package unnamed;

public final class ProtoMessageLite extends xh5 {
  private static final ProtoMessageLite DEFAULT_INSTANCE;
  private int bitField;
  private n24 fieldCache;
  private z34 fieldInfo;

  static {
    ProtoMessageLite instance = new ProtoMessageLite();
    DEFAULT_INSTANCE = instance;
    xh5.l(ProtoMessageLite.class, instance);
  }

  @Override
  public final Object f(int method) {
    Object result;
    // 1 returns byte 1, 3 returns a uj5, 4 a new instance, 5 a pn3 and 6 the default instance. 2
    // or any other value throws NullPointerException.
    switch (method - 1) {
      case 0:
        result = (byte) 1;
        break;
      case 1:
      default:
        throw null;
      case 2:
        Object[] objects = new Object[] {"", "", ""};
        result = new uj5(DEFAULT_INSTANCE, "", objects);
        break;
      case 3:
        result = new ProtoMessageLite();
        break;
      case 4:
        result = new pn3(DEFAULT_INSTANCE);
        break;
      case 5:
        result = DEFAULT_INSTANCE;
    }

    return result;
  }
}
