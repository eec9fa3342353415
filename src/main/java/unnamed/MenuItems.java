package unnamed;

/**
 * Maps menu item ids to the command codes of the menus. The menus add each item with id code - 1
 * (index), and the handlers map an id through the table and back through index to that same id.
 */
public class MenuItems {
	public static int[] commands;

	/**
	 * The table of the first size command codes, by item id.
	 */
	public static int[] table(int size) {
		int[] table = commands;
		if (table == null || table.length < size) {
			table = new int[size];
			for (int i = 0; i < size; i++) table[i] = i + 1;
			commands = table;
		}
		return table;
	}

	/**
	 * The number a command code is switched on.
	 */
	public static int index(int command) {
		return command - 1;
	}
}
