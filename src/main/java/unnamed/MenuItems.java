package unnamed;

/**
 * Maps menu item ids to the command codes of the menus. Items are added with their command code as
 * id, so the table maps each id to itself.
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
			for (int i = 0; i < size; i++) table[i] = i;
			commands = table;
		}
		return table;
	}

	/**
	 * The number a command code is switched on.
	 */
	public static int index(int command) {
		return command;
	}
}
