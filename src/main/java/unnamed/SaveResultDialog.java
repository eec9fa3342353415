/*
 * Shows a save dialog with a text field and a two-choice radio group labeled by
 * Archive.typeLabel(6) and Archive.typeLabel(7). When the static initialText is set, the field is
 * prefilled and fully selected, and the radio choice follows CalcDialogs$Field.contentId.
 * Otherwise contentId is reset to 0. Button and radio events are routed through dispatcher objects
 * with fixed codes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braratro.calc.Archive;
import com.braratro.calc.CalcDialogs$Field;
import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

public class SaveResultDialog extends DialogFragmentBase {

    public static CharSequence initialText;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireContext(), ColorSchemeDialog.alertDialogStyle);

        dialog.setContentView(R.layout.result_saving);
        DialogRootLayout.applyDialogAnimation(dialog.getWindow());

        // The flag passed to setSoftInputMode2 is true only when there is no initial text.
        boolean softInputShownManually = initialText == null;
        MyApp.setSoftInputMode2(dialog.getWindow(), softInputShownManually);

        final CalcDialogs$Field field = (CalcDialogs$Field) dialog.findViewById(R.id.input);

        RadioButton rb1 = (RadioButton) dialog.findViewById(R.id.rb1), rb2 = (RadioButton) dialog.findViewById(R.id.rb2);
        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg);

        rb1.setText(Archive.typeLabel(6));
        rb2.setText(Archive.typeLabel(7));

        // With initial text, contentId 6 checks the first radio button and any other value checks
        // the second.
        if (initialText != null) {
            // append returns the field's Editable, so selecting from 0 to length covers the whole
            // text. With "12.5" that is 0 to 4, and typing replaces it.
            Selection.setSelection(field.getText().append(initialText), 0, field.length());
            field.setOnClickListener(new ClickDispatcher(rg, field));
            (CalcDialogs$Field.contentId != 6 ? rb2 : rb1).setChecked(true);
        } else
            CalcDialogs$Field.contentId = 0;

        View.OnClickListener l = new ClickDispatcher2(10, this);
        dialog.findViewById(R.id.btn1).setOnClickListener(l);

        l = new ClickDispatcher(this, 4, field);
        dialog.findViewById(R.id.btn2).setOnClickListener(l);

        rg.setOnCheckedChangeListener(new CheckedChangeDispatcher(1, field));

        return dialog;
    }
}
