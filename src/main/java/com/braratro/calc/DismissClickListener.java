package com.braratro.calc;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final UnitConverter.TemplateCreatorDialog dialog;

    public DismissClickListener(UnitConverter.TemplateCreatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UnitConverter.TemplateCreatorDialog dialog = this.dialog;
        // Hides the keyboard from titleInput before dismissInternal, as a successful save also does.
        First.toggleKeyboard(dialog.titleInput, false);
        dialog.dismissInternal(false, false, false);
    }
}
