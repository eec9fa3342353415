package unnamed;

/**
 * The text cases of the notepad's change-case menu.
 */
public final class FragmentHost {
	/**
	 * Lower-cases text, then upper-cases its first letter and the first letter after each char of
	 * breaks: " " gives Title Case, ".!?" Sentence case.
	 */
	public static String convertText(String text, String breaks) {
		char[] chars = text.toLowerCase().toCharArray();
		boolean start = true;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (Character.isLetter(c)) {
				if (start) chars[i] = Character.toUpperCase(c);
				start = false;
			} else if (breaks.indexOf(c) >= 0) {
				start = true;
			}
		}
		return new String(chars);
	}
}
