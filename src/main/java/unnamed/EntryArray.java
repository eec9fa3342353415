package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * An array of entries.
 *
 */
public final class EntryArray {
  public final EntryItem[] entries;

  /**
   * Creates an instance of {@link EntryArray}
   *
   * @param entries the entries of this array.
   */
  public EntryArray(List entries) {
    // Copies the list into a new array.
    this.entries = (EntryItem[]) entries.toArray(new EntryItem[0]);
  }

  /**
   * Creates an instance of {@link EntryArray}
   *
   * @param entries the entries of this array.
   */
  public EntryArray(EntryItem... entries) {
    // The given array is kept as is; later writes to it show through.
    this.entries = entries;
  }

  /** Returns the entries of the given class that the filter accepts. */
  public final ReadOnlyCollection filterEntries(Class clazz, EntryPredicate filter) {
    ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
    Checks.checkNonNegative(4, "initialCapacity");
    // Starts with room for four and grows as needed; the result holds exactly count items, in
    // array order.
    Object[] matches = new Object[4];
    int count = 0;
    for (EntryItem entry : entries) {
      EntryItem castEntry;
      // Entries not of the given class, or refused by the filter, are skipped.
      if (clazz.isAssignableFrom(entry.getClass())) {
        castEntry = (EntryItem) clazz.cast(entry);
        castEntry = filter.matches(castEntry) ? castEntry : null;
      } else {
        castEntry = null;
      }
      if (castEntry != null) {
        int length = matches.length;
        int newCount = count + 1;
        int capacity = CapacityMath.expandedCapacity(length, newCount);
        if (capacity > length) {
          matches = Arrays.copyOf(matches, capacity);
        }
        matches[count] = castEntry;
        count = newCount;
      }
    }
    return ReadOnlyList.fromArray(matches, count);
  }

  /** Combines this array of entries with another. */
  public final EntryArray concat(EntryArray other) {
    // A null other returns this unchanged.
    return other == null ? this : appendEntries(other.entries);
  }

  /** Combines this array of entries with the given entries. */
  public final EntryArray appendEntries(EntryItem... other) {
    // Empty input returns this; otherwise a new array with this array's entries first.
    if (other.length == 0) {
      return this;
    }
    String str = BuildInfo.NAME;
    EntryItem[] copyOf = Arrays.copyOf(entries, entries.length + other.length);
    System.arraycopy(other, 0, copyOf, entries.length, other.length);
    return new EntryArray(copyOf);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    EntryArray other = (EntryArray) obj;
    return Arrays.equals(entries, other.entries);
  }

  @Override
  public final int hashCode() {
    // Built from the array contents, so arrays equal by equals hash alike.
    return 31 * Arrays.hashCode(entries) - Integer.MAX_VALUE;
  }

  @Override
  public final String toString() {
    String s = Arrays.toString(entries);
    return ListUtil.appendAll(new StringBuilder(String.valueOf(s).length() + 8), "entries=", s, "");
  }
}
