package unnamed;

import com.braratro.calc.NoteField;

/**
 * The notepad settings, packed in one long as the digits "1 c s t size b" followed by seven digits
 * for the cursor position: c character count in the title (1 on), s scroll mode (1 horizontal
 * scrolling, else wrapped lines), t typeface style (0..3), size the text size step, b backups of
 * the previous text (1 on). The preference "notepad_settings" holds the default; an entry keeps
 * its own in the settings column, 0 meaning the default.
 */
public final class NoteSettings {
	public int charCountMode, scrollMode, typefaceStyle, sizeProgress, backupMode, position;
	public long packed;
	/**
	 * The text size in pixels at step 4; each step adds or takes a tenth.
	 */
	public float baseSize;
	public NotepadFragment notepad;

	public static NoteSettings create(NotepadFragment notepad, long value) {
		if (value == 0 && notepad != null) value = NotepadFragment.defaultSettings.packed;
		NoteSettings settings = new NoteSettings();
		settings.notepad = notepad;
		settings.packed = value;
		String head = Long.toString(value / 10000000L);
		settings.position = (int) (value % 10000000L);
		if (head.length() > 4) {
			settings.charCountMode = head.charAt(1) - '0';
			settings.scrollMode = head.charAt(2) - '0';
			settings.typefaceStyle = head.charAt(3) - '0';
			// The older form has no backup digit after the size.
			String rest = head.substring(4);
			if (rest.length() > 1) {
				settings.backupMode = rest.charAt(rest.length() - 1) - '0';
				rest = rest.substring(0, rest.length() - 1);
			}
			settings.sizeProgress = Integer.parseInt(rest);
		}
		if (notepad != null && notepad.noteField != null) settings.baseSize = notepad.noteField.getTextSize();
		return settings;
	}

	public static long pack(StringBuilder digits) {
		return Long.parseLong(digits.toString());
	}

	/**
	 * Packs these settings with the cursor position of the field.
	 */
	public final long pack(NoteField field) {
		StringBuilder digits = new StringBuilder("10000000").insert(1, charCountMode).insert(2, scrollMode)
				.insert(3, typefaceStyle).insert(4, sizeProgress).insert(5, backupMode);
		return packed = pack(digits) + Math.min(field.getSelectionEnd(), 9999999);
	}

	public final float scaledSize() {
		return baseSize * (6 + sizeProgress) / 10;
	}
}
