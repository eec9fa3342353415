package unnamed;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Library copy (material drop-down end icon): declared for ClickDispatcher2 case 16.
 */
public final class DropdownDelegate {
	public TextInputLayout textInputLayout;

	public static void toggleDropdown(DropdownDelegate delegate, AutoCompleteTextView view) {
		if (view.isPopupShowing()) view.dismissDropDown();
		else view.showDropDown();
	}
}
