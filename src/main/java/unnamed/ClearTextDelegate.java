package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Library copy (material clear-text end icon): declared for ClickDispatcher2 case 13.
 */
public final class ClearTextDelegate {
	public TextInputLayout textInputLayout;
}
