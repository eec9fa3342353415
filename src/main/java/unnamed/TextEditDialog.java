package unnamed;

/**
 * Another name of the text-input dialog PrefsFragment.
 */
public class TextEditDialog extends PrefsFragment {
}
