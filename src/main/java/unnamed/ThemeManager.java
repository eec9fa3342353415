package unnamed;

/**
 * Another name of ColorSchemeDialog, for its static theme state.
 */
public abstract class ThemeManager extends ColorSchemeDialog {
}
