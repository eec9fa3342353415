package unnamed;

/**
 * MenuItems as the menu builder uses it: b is the id of the item being added.
 */
public final class mt extends MenuItems {
	public static int b;

	public static int w(int command) {
		return index(command);
	}
}
