/*
 * Handles clicks in a DenominatorDialog. The mode fixed at construction picks the action, and both
 * branches first dismiss the dialog.
 */
package unnamed;

import android.view.View;

import com.braratro.calc.MyApp;
import com.braratro.calc.R;

public final class DenominatorClickListener implements View.OnClickListener {
    public final int mode;
    public final DenominatorDialog owner;

    public DenominatorClickListener(DenominatorDialog denominatorDialog, int i) {
        this.mode = i;
        this.owner = denominatorDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        DenominatorDialog denominatorDialog = this.owner;
        switch (i) {
            case 0:
                denominatorDialog.dismissInternal(false, false, false);
                // Mode 0 then opens a PrefsFragment tagged custom_denominators on the parent
                // manager. It is seeded with the stored list, or with the presets string when that
                // preference is empty.
                String string = MyApp.preferences.getString("custom_denominators", "");
                PrefsFragment.newInstance(5, 5, 14, string.isEmpty() ? MyApp.instance.getString(R.string.presets) : string).show(denominatorDialog.getParentFragmentManager(), "custom_denominators");
                return;
            default:
                denominatorDialog.dismissInternal(false, false, false);
                return;
        }
    }
}
