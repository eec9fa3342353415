package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.ColorPreference;

/**
 * Runs when a dialog is shown; target is its fragment and kind picks the dialog.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final Object target;
	public final int kind;

	public DialogShowListener(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		switch (kind) {
		case 1: {
			// MemoryDialog: once shown, the window keeps its measured size, so later showAt calls
			// can put its bottom edge at the given height.
			final MemoryDialog memory = (MemoryDialog) target;
			final android.view.View decor = memory.getWindow().getDecorView();
			memory.params.width = decor.getWidth();
			memory.params.height = decor.getHeight();
			break;
		}
		case 2: {
			// The palette: the title bar previews the colour, the neutral button opens the options
			// and OK applies the selected colour.
			ColorPaletteDialog palette = (ColorPaletteDialog) target;
			AlertDialog alert = (AlertDialog) dialog;
			palette.preference = (ColorPreference) palette.settings.findPreferenceInScreen("styling", palette.message);
			palette.previewLayout = alert.findViewById(androidx.appcompat.R.id.topPanel);
			palette.previewText = alert.findViewById(androidx.appcompat.R.id.alertTitle);
			palette.updatePreviewColor();
			palette.updateOptionsButton();
			alert.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ClickDispatcher2(29, palette));
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher2(30, palette));
			break;
		}
		case 3: {
			// The colour schemes: the options button stays open for the menu and its modes.
			ColorSchemeDialog schemes = (ColorSchemeDialog) target;
			AlertDialog alert = (AlertDialog) dialog;
			schemes.titleView = alert.findViewById(androidx.appcompat.R.id.alertTitle);
			schemes.confirmButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			Button options = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
			options.setTextColor(ColorSchemeDialog.colorState.textAccent);
			options.setOnClickListener(new ClickDispatcher2(31, schemes));
			break;
		}
		}
	}
}
