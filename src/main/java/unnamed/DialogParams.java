package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * What an alert dialog is built from (the data of a kind-2 DataHolder). context is themed for the
 * dialog; builder makes the dialog once the fields are set.
 */
public final class DialogParams {
	public final AlertDialog.Builder builder;
	public final Context context;
	public CharSequence title;
	public View customTitleView;
	public Drawable icon;
	public int iconId;
	public CharSequence message;
	public CharSequence positiveButtonText;
	public DialogInterface.OnClickListener positiveButtonListener;
	public CharSequence negativeButtonText;
	public DialogInterface.OnClickListener negativeButtonListener;
	public CharSequence neutralButtonText;
	public DialogInterface.OnClickListener neutralButtonListener;
	public boolean cancelable = true;
	public DialogInterface.OnKeyListener onKeyListener;
	public CharSequence[] items;
	public ListAdapter adapter;
	public DialogInterface.OnClickListener clickListener;
	public boolean[] checkedItems;
	public int checkedItem = -1;
	public boolean isSingleChoice;
	public boolean isMultiChoice;
	public DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
	public View view;
	public int viewLayoutResId;

	public DialogParams(AlertDialog.Builder builder) {
		this.builder = builder;
		this.context = builder.getContext();
	}
}
