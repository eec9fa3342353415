package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * The drop-down of a text field with suggestions, as far as CalcTouchListener's other kind uses
 * it: a tap on the field opens the list, or closes it when it is open and was not just shown.
 */
public final class SuggestionPopup {
	public long lastShownTime;
	public boolean keepOpen;

	public static void onInputTouched(SuggestionPopup popup, AutoCompleteTextView view) {
		if (view.isPopupShowing() && !popup.keepOpen) view.dismissDropDown();
		else {
			popup.lastShownTime = System.currentTimeMillis();
			popup.keepOpen = true;
			view.showDropDown();
		}
	}
}
