/*
 * Edits notepad settings in a dialog. It reads the settings of the fragment tagged "notebook", or
 * the defaults when that fragment is absent, and works on a separate NoteSettings copy. Each
 * control of the notepad_settings layout gets a listener that holds this dialog. The copy survives
 * recreation by being packed into one long under key "2" in onSaveInstanceState and unpacked in
 * onCreateDialog; onAttach must run first so that notebookFragment is set.
 */
package unnamed;

import android.util.TypedValue;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.R;

public class NotepadSettingsDialog extends DialogFragmentBase {
   public AppCompatSeekBar fontSeekBar;
   public NoteSettings notebookSettings;
   public NoteSettings editedSettings;
   public NotepadFragment notebookFragment;

   @Override
   public final void onAttach(Context context) {
      // Looked up before super.onAttach. It is null when no fragment carries that tag, and
      // onCreateDialog then falls back to the defaults.
      this.notebookFragment = (NotepadFragment) getParentFragmentManager().findFragmentByTag("notebook");
      super.onAttach(context);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      NoteSettings edited = this.editedSettings;
      // The five fields go into slots 1 to 5. onCreateDialog reads this long back through
      // NoteSettings.create, so the key and slot layout here must match what create expects.
      outState.putLong("2", NoteSettings.pack(DisplayHelper.toBuilder(10000000L).insert(1, edited.charCountMode).insert(2, edited.scrollMode).insert(3, edited.typefaceStyle).insert(4, edited.sizeProgress).insert(5, edited.backupMode)));
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      Object current = this.notebookFragment == null ? NotepadFragment.defaultSettings : this.notebookFragment.settings;
      this.notebookSettings = (NoteSettings) current;
      // A fresh dialog copies the five fields so that the controls edit a separate object.
      // baseSize is not copied; it is set from the preview below.
      if (bundle == null) {
         current = new NoteSettings();
         NoteSettings source = this.notebookSettings;
         ((NoteSettings) current).charCountMode = source.charCountMode;
         ((NoteSettings) current).scrollMode = source.scrollMode;
         ((NoteSettings) current).typefaceStyle = source.typefaceStyle;
         ((NoteSettings) current).sizeProgress = source.sizeProgress;
         ((NoteSettings) current).backupMode = source.backupMode;
         this.editedSettings = (NoteSettings) current;
      } else {
         this.editedSettings = NoteSettings.create(null, bundle.getLong("2"));
      }

      Dialog dialog = new Dialog(this.requireContext(), ColorSchemeDialog.alertDialogStyle);
      dialog.setContentView(R.layout.notepad_settings);
      DialogRootLayout.applyDialogAnimation(dialog.getWindow());
      // Indices 0 and 1 tell apart the two buttons, and likewise the two toggles, that share a
      // listener class.
      dialog.findViewById(R.id.btn1).setOnClickListener(new ButtonClickListener(this, 0));
      CheckedTextView toggle = (CheckedTextView) dialog.findViewById(android.R.id.text1);
      if (this.editedSettings.charCountMode == 1) {
         toggle.setChecked(true);
      }

      toggle.setOnClickListener(new ToggleClickListener(this, toggle, 0));
      RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rg);
      int choice = this.editedSettings.scrollMode;
      byte kind = 1;
      int radioId = R.id.rb1;
      // Any scrollMode other than 1 selects the second radio button.
      if (choice != 1) {
         radioId = R.id.rb2;
      }

      ((RadioButton) dialog.findViewById(radioId)).setChecked(true);
      group.setOnCheckedChangeListener(new RadioChangeListener(0, this));
      Button button = (Button) dialog.findViewById(R.id.btn2);
      button.setTypeface(null, this.editedSettings.typefaceStyle);
      button.setOnClickListener(new ClickDispatcher(this, kind, button));
      TextView preview = (TextView) dialog.findViewById(R.id.tv);
      NoteSettings edited = this.editedSettings;
      edited.getClass();
      // getTextSize returns pixels, so baseSize is in pixels and the scaled size is applied with
      // COMPLEX_UNIT_PX to avoid scaling it a second time.
      edited.baseSize = preview.getTextSize();
      preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.editedSettings.scaledSize());
      this.fontSeekBar = (AppCompatSeekBar) dialog.findViewById(R.id.seek);
      this.fontSeekBar.setProgress(this.editedSettings.sizeProgress);
      this.fontSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, preview));
      toggle = (CheckedTextView) dialog.findViewById(android.R.id.text2);
      if (this.editedSettings.backupMode == 1) {
         toggle.setChecked(true);
      }

      toggle.setOnClickListener(new ToggleClickListener(this, toggle, 1));
      button = (Button) dialog.findViewById(R.id.btn4);
      button.setText(DisplayHelper.text(6));
      button.setOnClickListener(new ButtonClickListener(this, 1));
      return dialog;
   }
}
