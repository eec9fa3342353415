/*
 * Message with four repeated fields: two by1 lists and two cy1 lists, each starting at a shared
 * static instance. Each addAll method first replaces a list whose mv1 o flag is false with a new
 * list, then appends through jv1.d. The clear methods put the static instance back. s dispatches
 * on a 1-based method number to produce instances, builders, the default instance and a lazily
 * made parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RepeatedFieldMessage extends hx1 {
  /**
   * Created on first request in s and published through this volatile field so other threads see
   * the finished parser.
   */
  private static volatile kz1 PARSER;
  private static final RepeatedFieldMessage DEFAULT_INSTANCE;
  private by1 primaryList = ky1.s;
  private cy1 primaryMessages = oz1.s;
  private by1 secondaryList = ky1.s;
  private cy1 secondaryMessages = oz1.s;

  static {
    RepeatedFieldMessage instance = new RepeatedFieldMessage();
    DEFAULT_INSTANCE = instance;
    hx1.o(RepeatedFieldMessage.class, instance);
  }

  /**
   * Builders come from the default instance's j method, cast to g15.
   */
  public static g15 newBuilder() {
    return (g15) DEFAULT_INSTANCE.j();
  }

  public static RepeatedFieldMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final void addAllPrimary(Iterable values) {
    by1 current = this.primaryList;
    // When the o flag is false, the list is replaced by list.H with twice its size before
    // appending. A list of 3 becomes H(6), and an empty list becomes H(0).
    if (!((mv1) current).o) {
      ky1 list = (ky1) current;
      int size = list.q;
      this.primaryList = list.H(size + size);
    }

    jv1.d(values, this.primaryList);
  }

  public final void addAllPrimaryMessages(ArrayList values) {
    cy1 current = this.primaryMessages;
    // The same replace-before-append step for message lists, using nu0.m instead of a doubled
    // size.
    if (!((mv1) current).o) {
      this.primaryMessages = nu0.m(current);
    }

    jv1.d(values, this.primaryMessages);
  }

  public final void addAllSecondary(List values) {
    by1 current = this.secondaryList;
    if (!((mv1) current).o) {
      ky1 list = (ky1) current;
      int size = list.q;
      this.secondaryList = list.H(size + size);
    }

    jv1.d(values, this.secondaryList);
  }

  public final void addAllSecondaryMessages(Iterable values) {
    cy1 current = this.secondaryMessages;
    if (!((mv1) current).o) {
      this.secondaryMessages = nu0.m(current);
    }

    jv1.d(values, this.secondaryMessages);
  }

  public final void clearPrimary() {
    // Restores the same static instance the field starts with.
    this.primaryList = ky1.s;
  }

  public final void clearPrimaryMessages() {
    this.primaryMessages = oz1.s;
  }

  public final void clearSecondary() {
    this.secondaryList = ky1.s;
  }

  public final void clearSecondaryMessages() {
    this.secondaryMessages = oz1.s;
  }

  @Override
  public final Object s(int method) {
    Object result;
    // 1 returns byte 1, 3 a qz1 holding the jq4 and z25 classes, 4 a new message, 5 a g15 builder,
    // 6 the default instance and 7 the parser. 2 or any other value throws NullPointerException.
    switch (method - 1) {
      case 0:
        result = (byte) 1;
        break;
      case 1:
      default:
        throw null;
      case 2:
        Object[] objects = new Object[] {
                "", "", "", jq4.class, "", z25.class
        };
        result = new qz1(DEFAULT_INSTANCE,
                        "", objects);
        break;
      case 3:
        result = new RepeatedFieldMessage();
        break;
      case 4:
        result = new g15(DEFAULT_INSTANCE);
        break;
      case 5:
        result = DEFAULT_INSTANCE;
        break;
      case 6:
        // Double-checked locking: the field is read again under the class lock, so at most one dx1
        // parser is ever stored.
        result = PARSER;
        if (result == null) {
          synchronized (RepeatedFieldMessage.class) {
            kz1 parser = PARSER;
            result = parser;
            if (parser == null) {
              parser = new dx1(DEFAULT_INSTANCE);
              PARSER = parser;
              result = parser;
            }
          }
        }
    }

    return result;
  }

  public final int getPrimaryCount() {
    return ((ky1) this.primaryList).size();
  }

  /**
   * The getters return the stored lists themselves. A later addAll that replaces a list does not
   * change what an earlier caller holds.
   */
  public final List getPrimaryList() {
    return this.primaryList;
  }

  public final int getPrimaryMessageCount() {
    return this.primaryMessages.size();
  }

  public final cy1 getPrimaryMessages() {
    return this.primaryMessages;
  }

  public final int getSecondaryCount() {
    return ((ky1) this.secondaryList).size();
  }

  public final List getSecondaryList() {
    return this.secondaryList;
  }

  public final int getSecondaryMessageCount() {
    return this.secondaryMessages.size();
  }

  public final cy1 getSecondaryMessages() {
    return this.secondaryMessages;
  }
}
