package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Library copy (material password toggle end icon): declared for ClickDispatcher2 case 22.
 */
public final class PasswordToggleDelegate {
	public TextInputLayout textInputLayout;

	public static boolean isPasswordHidden(PasswordToggleDelegate delegate) {
		EditText editText = delegate.textInputLayout.getEditText();
		return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
	}
}
