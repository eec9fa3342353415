package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs: the setters and the callers fill data, buildDialog makes the
 * dialog. count is the theme it was created with.
 */
public final class AlertDialogBuilder {
    public final int count;
    public final DialogParams data;
    /**
     * The same object as data.
     */
    public final DialogParams params;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int i) {
        data = params = new DialogParams(new AlertDialog.Builder(context, i));
        count = i;
    }

    public final void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = this.data;
        alertController.negativeButtonText = alertController.context.getText(i);
        alertController.negativeButtonListener = onClickListener;
    }
    public final void setNeutralButton(int i) {
        DialogParams alertController = this.data;
        alertController.neutralButtonText = alertController.context.getText(i);
        alertController.neutralButtonListener = null;
    }
    public final void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = this.data;
        alertController.positiveButtonText = alertController.context.getText(i);
        alertController.positiveButtonListener = onClickListener;
    }
    public final void setView(int i) {
        DialogParams alertController = this.data;
        alertController.view = null;
        alertController.viewLayoutResId = i;
    }
    public final void setChoiceItemsRes(int i, int i2, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = this.data;
        alertController.items = alertController.context.getResources().getTextArray(i);
        alertController.clickListener = onClickListener;
        alertController.checkedItem = i2;
        alertController.isSingleChoice = true;
    }
    public final void setChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams alertController = this.data;
        alertController.items = charSequenceArr;
        alertController.clickListener = onClickListener;
        alertController.checkedItem = i;
        alertController.isSingleChoice = true;
    }

    public final AlertDialog buildDialog() {
        DialogParams alertController = this.data;
        AlertDialog.Builder builder = alertController.builder;
        View view = alertController.customTitleView;
        if (view != null) {
            builder.setCustomTitle(view);
        } else {
            builder.setTitle(alertController.title);
            Drawable drawable = alertController.icon;
            if (drawable != null) {
                builder.setIcon(drawable);
            }
            int i7 = alertController.iconId;
            if (i7 != 0) {
                builder.setIcon(i7);
            }
        }
        CharSequence charSequence2 = alertController.message;
        if (charSequence2 != null) {
            builder.setMessage(charSequence2);
        }
        CharSequence charSequence3 = alertController.positiveButtonText;
        if (charSequence3 != null) {
            builder.setPositiveButton(charSequence3, alertController.positiveButtonListener);
        }
        CharSequence charSequence4 = alertController.negativeButtonText;
        if (charSequence4 != null) {
            builder.setNegativeButton(charSequence4, alertController.negativeButtonListener);
        }
        CharSequence charSequence5 = alertController.neutralButtonText;
        if (charSequence5 != null) {
            builder.setNeutralButton(charSequence5, alertController.neutralButtonListener);
        }
        // if items in dialog
        if (alertController.isMultiChoice) {
            builder.setMultiChoiceItems(alertController.items, alertController.checkedItems, alertController.onCheckboxClickListener);
        } else if (alertController.isSingleChoice) {
            if (alertController.adapter != null) {
                builder.setSingleChoiceItems(alertController.adapter, alertController.checkedItem, alertController.clickListener);
            } else {
                builder.setSingleChoiceItems(alertController.items, alertController.checkedItem, alertController.clickListener);
            }
        } else if (alertController.adapter != null) {
            builder.setAdapter(alertController.adapter, alertController.clickListener);
        } else if (alertController.items != null) {
            builder.setItems(alertController.items, alertController.clickListener);
        }
        View view2 = alertController.view;
        if (view2 != null) {
            builder.setView(view2);
        } else {
            int i8 = alertController.viewLayoutResId;
            if (i8 != 0) {
                builder.setView(i8);
            }
        }
        builder.setCancelable(alertController.cancelable);
        builder.setOnKeyListener(alertController.onKeyListener);
        return builder.create();
    }

    public final AlertDialog create() {
        return buildDialog();
    }
}
