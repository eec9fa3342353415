package unnamed;

/**
 * One named colour of the palette ("name=value;" in startPrefs "colors").
 */
public final class ColorEntry {
	public final CharSequence name;
	public final int color;

	public ColorEntry(CharSequence name, int color) {
		this.name = name;
		this.color = color;
	}
}
