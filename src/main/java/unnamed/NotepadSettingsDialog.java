package unnamed;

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

public class NotepadSettingsDialog extends BaseDialogFragment {
   public AppCompatSeekBar fontSeekBar;
   public NotepadSettings notebookSettings;
   public NotepadSettings editedSettings;
   public NotebookFragment notebookFragment;

   @Override
   public final void onAttach(Context context) {
      this.notebookFragment = (NotebookFragment) fragmentManager().findByTag("notebook");
      super.onAttach(context);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      NotepadSettings edited = this.editedSettings;
      outState.putLong("2", NotepadSettings.pack(DisplayHelper.toBuilder(10000000L).insert(1, edited.firstOption).insert(2, edited.radioOption).insert(3, edited.typefaceStyle).insert(4, edited.sizeProgress).insert(5, edited.secondOption)));
   }

   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      Object current = this.notebookFragment == null ? NotebookFragment.defaultSettings : this.notebookFragment.settings;
      this.notebookSettings = (NotepadSettings) current;
      if (bundle == null) {
         current = new NotepadSettings();
         NotepadSettings source = this.notebookSettings;
         ((NotepadSettings) current).firstOption = source.firstOption;
         ((NotepadSettings) current).radioOption = source.radioOption;
         ((NotepadSettings) current).typefaceStyle = source.typefaceStyle;
         ((NotepadSettings) current).sizeProgress = source.sizeProgress;
         ((NotepadSettings) current).secondOption = source.secondOption;
         this.editedSettings = (NotepadSettings) current;
      } else {
         this.editedSettings = NotepadSettings.unpack(null, bundle.getLong("2"));
      }

      Dialog dialog = new Dialog(this.requireContext(), DialogThemeRes.THEME);
      dialog.setContentView(R.layout.notepad_settings);
      DialogRootLayout.applyDialogAnimation(dialog.getWindow());
      dialog.findViewById(R.id.btn1).setOnClickListener(new ButtonClickListener(this, 0));
      CheckedTextView toggle = (CheckedTextView) dialog.findViewById(android.R.id.text1);
      if (this.editedSettings.firstOption == 1) {
         toggle.setChecked(true);
      }

      toggle.setOnClickListener(new ToggleClickListener(this, toggle, 0));
      RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rg);
      int choice = this.editedSettings.radioOption;
      byte kind = 1;
      int radioId = R.id.rb1;
      if (choice != 1) {
         radioId = R.id.rb2;
      }

      ((RadioButton) dialog.findViewById(radioId)).setChecked(true);
      group.setOnCheckedChangeListener(new RadioChangeListener(0, this));
      Button button = (Button) dialog.findViewById(R.id.btn2);
      button.setTypeface(null, this.editedSettings.typefaceStyle);
      button.setOnClickListener(new ColorFadeTask(this, kind, button));
      TextView preview = (TextView) dialog.findViewById(R.id.tv);
      NotepadSettings edited = this.editedSettings;
      edited.getClass();
      edited.baseTextSize = preview.getTextSize();
      preview.setTextSize(0, this.editedSettings.scaledTextSize());
      this.fontSeekBar = (AppCompatSeekBar) dialog.findViewById(R.id.seek);
      this.fontSeekBar.setProgress(this.editedSettings.sizeProgress);
      this.fontSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, preview));
      toggle = (CheckedTextView) dialog.findViewById(android.R.id.text2);
      if (this.editedSettings.secondOption == 1) {
         toggle.setChecked(true);
      }

      toggle.setOnClickListener(new ToggleClickListener(this, toggle, 1));
      button = (Button) dialog.findViewById(R.id.btn4);
      button.setText(DisplayHelper.text(6));
      button.setOnClickListener(new ButtonClickListener(this, 1));
      return dialog;
   }
}
