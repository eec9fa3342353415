package unnamed;

/**
 * The colours of the current scheme (ColorSchemeDialog.colorState). The scheme's own values
 * (background, accent, contrast) come from the preferences; ColorSchemeDialog.applyColors derives
 * the rest from them. The saved copies hold the values at start, the applied ones what the views
 * last drew.
 */
public final class ColorState {
	public int background, accentColor, contrast;
	public boolean dark, isDark, turquoise;
	public int savedBackground, savedContrast, savedAccentColor;
	public boolean savedDark;

	public int textColor, otherColor, hintColor, defaultColor, backgroundColor, toolbarColor, panelColor, selectionColor;
	public int invertedBackground, contrastGray, textAccent;
	public int orangeColor, blueColor, greenColor;
	public int buttonTextColor, memoryTextColor, panelTextColor, panelBackground;
	public int sourceColor, targetColor, flashColor, statusBarColor;
	public int sheetTheme, dialogTheme;

	public int scheme, customScheme;
	public int appliedScheme, appliedBackground, appliedTextColor, appliedAccent;
}
