/*
 * Every method passes straight to MenuItems: those taking a size return the shared commands table,
 * built on first need, and the others return command - 1.
 */
package unnamed;

/**
 * MenuItems under the names Performer, MemoryContextMenu and MenuClickListener use.
 */
public final class ListUtil extends MenuItems {
	public static int[] values(int size) {
		// With no table yet, values(3) builds and returns {1, 2, 3}.
		return table(size);
	}

	public static int[] actions(int size) {
		return table(size);
	}

	public static int[] codes(int size) {
		return table(size);
	}

	public static int ordinal(int command) {
		return index(command);
	}

	public static int indexOf(int command) {
		return index(command);
	}

	public static int hashInt(int command) {
		return index(command);
	}

	public static int[] idArray(int size) {
		return table(size);
	}

	public static int toCommand(int command) {
		return index(command);
	}
}
