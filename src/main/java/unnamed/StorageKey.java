/*
 * Value key pairing an event type with a long id; two keys are equal when both fields match.
 */
package unnamed;

public final class StorageKey {
  public final long id;
  public final int eventType;

  public StorageKey(int eventType, long id) {
    this.id = id;
    this.eventType = eventType;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StorageKey) {
      StorageKey other = (StorageKey) o;
      if (id == other.id && eventType == other.eventType) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long id = this.id;
    // Folds the id's high half into its low half before mixing, so bits above 31 also affect the
    // hash.
    return eventType ^ ((int) (id ^ id >>> 32) ^ 0xf4243) * 1000003;
  }

  @Override
  public final String toString() {
    long id = this.id;
    int length = String.valueOf(id).length();
    int eventType = this.eventType;
    // Presizes the builder: the fixed text is 22 plus 12 characters, and the extra 1 covers the
    // closing brace.
    int capacity = length + 34 + String.valueOf(eventType).length();
    StringBuilder builder = new StringBuilder(capacity + 1);
    builder.append("OnDeviceStorageKey{id=").append(id).append(", eventType=");
    return TextHelper.appendIntAndClose(builder, eventType, "}");
  }
}
