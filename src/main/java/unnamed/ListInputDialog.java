/*
 * Shows a list dialog whose rows come from the fragment's arguments, and adds an input field on
 * demand. onCreateDialog reads the title, prompt, detail list and number array, joins them into
 * rows and builds the dialog; DialogShowHandler receives the adapter and the detail count. On
 * save, the input field's presence, text and cursor are written back into the arguments.
 * Cancelling reports the typed text, or else the prompt, to the performer fragment found on
 * attach.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatEditText;

import com.braratro.calc.Archive;
import com.braratro.calc.First;
import com.braratro.calc.MyApp;
import com.braratro.calc.Performer;
import com.braratro.calc.R;

import java.util.ArrayList;

public class ListInputDialog extends DialogFragmentBase {

    public Performer performer;
    public CharSequence title;
    public CharSequence prompt;
    public CharSequence initialInput;
    public ArrayList<String> details;
    public String[] numbers;
    public AppCompatEditText inputField;
    public boolean hasInputField;
    public AlertDialog dialog;

    @Override
    public final void onAttach(Context context) {
        // Found by tag in the parent fragment manager; updateHint writes the hint through it.
        performer = (Performer) getParentFragmentManager().findFragmentByTag("performer");
        super.onAttach(context);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State goes into the arguments bundle rather than outState, so onCreateDialog reads key 3
        // again when the dialog is recreated.
        if (hasInputField) {
            Bundle b = requireArguments();
            b.putBoolean("3", true);
            b.putCharSequence("4", TextHelper.snapshot(inputField.getText()));
            b.putInt("5", inputField.getSelectionEnd());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        title = b.getCharSequence("title");
        prompt = b.getCharSequence("0");
        details = b.getStringArrayList("1");
        numbers = b.getStringArray("2");
        hasInputField = b.getBoolean("3");
        // A missing list or array counts as zero, and the row count is the larger of the two
        // counts. For example, details [a, b] with numbers [1234] give a row of a plus the grouped
        // number, then a row holding only "b: ".
        int c = details == null ? 0 : details.size();
        int c2 = numbers == null ? 0 : numbers.length;
        int itemCount = Math.max(c, c2);
        CharSequence[] items = new CharSequence[itemCount];
        StringBuilder sb = TextHelper.clearBuilder();
        for (int i = 0; i < itemCount; ++i) {
            if (i < c) {
                sb.append(details.get(i));
                sb.append(':');
                sb.append(' ');
            }
            if (i < c2) {
                sb.append(NumberFormatDialog.insertGroupSeparators(numbers[i]));
            }
            items[i] = sb.toString();
            // One builder is reused for every row, so it is emptied after each.
            sb.setLength(0);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_1, items);

        DataHolder builder = new DataHolder(requireContext(), ColorSchemeDialog.alertDialogStyle);
        builder.setView(R.layout.simple_list_view);
        builder.setPositiveButton(android.R.string.ok, new ButtonClickHandler(2));
        // The neutral button gets a one-character label and no listener here.
        StringBuilder s = TextHelper.builderOf('\uff0b');
        DialogParams params = (DialogParams) builder.data;
        params.neutralButtonText = s;
        params.neutralButtonListener = null;
        if (title != null) {
            params.title = title;
        }
        dialog = builder.buildDialog();
        dialog.setOnShowListener(new DialogShowHandler(this, adapter, c));
        Space spacer = dialog.findViewById(R.id.titleDividerNoCustom);
        // The title divider space is shown only if the built layout contains it.
        if (spacer != null) {
            spacer.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    public final void updateHint(CharSequence s) {
        CharSequence msg = Archive.typeLabel(22);
        performer.input.setHint(TextHelper.replaceWithSpan(msg, s));
        performer.appendDivider(TextHelper.resetAndAppend(s));
    }

    /**
     * Inflates the input field and inserts it at the top of layout l1 only on the first call,
     * while every call toggles the keyboard on for it. Clearing the two window flags lets the
     * window take focus and the soft keyboard.
     */
    public final void showInputField() {
        if (inputField == null) {
            hasInputField = true;
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            MyApp.setSoftInputMode2(window, true);
            LinearLayout layout = dialog.findViewById(R.id.l1);
            layout.addView(getLayoutInflater().inflate(R.layout.input_field, layout, false), 0);
            inputField = dialog.findViewById(R.id.input);
            inputField.setSingleLine();
            if (initialInput != null) inputField.append(initialInput);
            inputField.requestFocus();
            inputField.setOnEditorActionListener(new EditorActionHandler(0, this));
        }
        First.toggleKeyboard(inputField, true);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Non-empty typed text takes precedence; otherwise, including when the field is empty, the
        // prompt is reported.
        if (hasInputField && inputField.length() != 0) {
            updateHint(inputField.getText());
        }else{
        updateHint(prompt);
    }
    }
}
