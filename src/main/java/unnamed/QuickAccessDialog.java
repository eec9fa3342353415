/*
 * Dialog for editing nine quick-access entries held together in one string. On a fresh open it
 * takes the static cached value, else the "quick_access" preference, else the resource default,
 * and splits it into nine labels. On recreation it restores labels, entries, colors, selected
 * index and draft from the bundle under keys "0" to "4". One ClickDispatcher handles the nine rows
 * and both buttons, and saveQuickAccess writes the draft back before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

public class QuickAccessDialog extends DialogFragmentBase {
    /**
     * Shared by all instances: it is lazily filled in onCreateDialog and kept equal to the
     * preference by saveQuickAccess.
     */
    public static String quickAccessValue;

    /**
     * Starts at -1. onCreateDialog only reads it back from saved state and never sets it from the
     * views.
     */
    public int selectedIndex = -1;
    public CharSequence[] labels, entries;
    public int[] colors;
    public String draft;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putCharSequenceArray("0", labels);
        outState.putCharSequenceArray("1", entries);
        outState.putIntArray("2", colors);
        outState.putInt("3", selectedIndex);
        outState.putString("4", draft);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // load stored value or restore saved state
        if (savedInstanceState == null) {
            // The assignment inside the condition caches the preference. The resource default is
            // used only when both the cache and the preference are null.
            if (quickAccessValue == null
                    && (quickAccessValue = MyApp.startPrefs.getString("quick_access", null)) == null) {
                quickAccessValue = MyApp.instance.getResources().getString(R.string.quick_access);
            }
            draft = quickAccessValue;
            labels = CalcUtils.splitSemicolon(draft, 9);
            // Fresh arrays hold null entries and 0 colors for all nine rows, so no row gets a
            // color applied below.
            entries = new CharSequence[9];
            colors = new int[9];
        } else {
            labels = savedInstanceState.getCharSequenceArray("0");
            entries = savedInstanceState.getCharSequenceArray("1");
            colors = savedInstanceState.getIntArray("2");
            selectedIndex = savedInstanceState.getInt("3");
            draft = savedInstanceState.getString("4");
        }

        // dialog window
        final Dialog dialog = new Dialog(requireContext(), ColorSchemeDialog.alertDialogStyle);
        dialog.setContentView(R.layout.quick_access);
        DialogRootLayout.applyDialogAnimation(dialog.getWindow());

        // text box
        AppCompatEditText editText = dialog.findViewById(R.id.et1);
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(1);
        editText.requestFocus();
        editText.setOnEditorActionListener(new ActionListener(1, this));

        // buttons
        ClickDispatcher clickListener = new ClickDispatcher(this, 2, editText);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        for (int i = 0; i < 9; i++) {
            // Each row holds its number label at child 0 and the clickable text at child 1.
            LinearLayout layout1 = (LinearLayout) layout.getChildAt(i);
            TextView textView = (TextView) layout1.getChildAt(1);
            int color = colors[i];
            // Only this one stored value is applied. Any other value, including the default 0,
            // keeps the layout's text color.
            if (color == -6316129) {
                textView.setTextColor(color);
            }
            textView.setText(labels[i]);
            textView.setOnClickListener(clickListener);
            // Setting the view id to the row index 0 to 8 lets the shared listener tell rows apart
            // by id.
            textView.setId(i);
            ((TextView) layout1.getChildAt(0)).setText(CalcUtils.resetAndAppendInt(i + 1));
        }
        dialog.findViewById(R.id.btn1).setOnClickListener(clickListener);
        Button button = dialog.findViewById(R.id.btn2);
        button.setText(CalcUtils.digitBuilder(6));
        button.setOnClickListener(clickListener);

        return dialog;
    }

    public final void saveQuickAccess() {
        // The preference write is skipped when the draft equals the cached value. The assignment
        // inside the call also updates the cache.
        if (!quickAccessValue.equals(draft)) {
            MyApp.startPrefs.edit().putString("quick_access", quickAccessValue = draft).apply();
        }
        dismissInternal(false, false, false);
    }
}
