package unnamed;

/**
 * The constant a ConstantsDialog menu acts on (MenuClickListener type 0, which nothing creates).
 */
public final class ContextProvider {
	/**
	 * The value of the checked row of the dialog's list.
	 */
	public static String resolve(ConstantsDialog dialog) {
		return dialog.activeSet[1][dialog.listView.getCheckedItemPosition()];
	}
}
