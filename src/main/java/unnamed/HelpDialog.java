/*
 * Shows a text in a plain dialog with one OK button; open reads the manual asset and shows it
 * under the tag "manual".
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.braratro.calc.R;

/**
 * Shows a help text, the manual from the asset ".manual".
 */
public class HelpDialog extends DialogFragment {

    /**
     * The framework recreates the fragment through this constructor, and the text then comes back
     * from the restored arguments.
     */
    public HelpDialog() {
    }

    public HelpDialog(String text) {
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        setArguments(arguments);
    }

    /**
     * Shows the manual.
     */
    public static void open(FragmentActivity activity) {
        new HelpDialog(DisplayHelper.readAssetText(DisplayHelper.assetPath(activity, "manual")))
                .show(activity.getSupportFragmentManager(), "manual");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text is read from the arguments, not a field, so it is still present after the
        // fragment is recreated.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.manual)
                .setMessage(requireArguments().getString("text"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
