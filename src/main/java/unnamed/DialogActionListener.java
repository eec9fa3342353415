/*
 * Handles a click in one of many dialogs, with the mode fixed at construction choosing both what
 * the click does and which type the target is cast to. The clicked index `which` picks a menu
 * entry, a result mode, a rounding entry, a file to import or a choice, and most branches report
 * the outcome through Display.show. Mode 5 reads the chosen file and imports it by folder name
 * into colors, memory cells, color schemes, unit converters, history, the notebook or the archive.
 * Modes 6 to 10 hand the click to the target, and any other mode cancels a JavaScript prompt.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import androidx.fragment.app.FragmentManager;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.ColorPreference;
import com.braratro.calc.FileManager;
import com.braratro.calc.FileSelector;
import com.braratro.calc.History;
import com.braratro.calc.MyApp;
import com.braratro.calc.NoteField;
import com.braratro.calc.R;
import com.braratro.calc.ResultView;
import com.braratro.calc.UnitConverter;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * Always mode 9, so a click opens the fixed support page using the given context.
     */
    public DialogActionListener(HostHelper helper, Context context) {
        this.mode = 9;
        this.target = context;
    }

    /**
     * The target must have the type the chosen mode casts to, or the click throws
     * ClassCastException.
     */
    public DialogActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.target;
        switch (mode) {
            case 0: {
                HostActivity hostActivity = (HostActivity) obj;
                // Entry 0 shows the consent form, loading it first if none is held; entry 1 opens
                // the privacy page; entry 2 reports not available; other indexes do nothing.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            Display.show(null, R.string.not_available_yet);
                        }
                    } else {
                        Uri uri = Uri.parse(hostActivity.getString(R.string.privacy_url));
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        try {
                            // The chooser lets the user pick a viewer; if no activity can handle
                            // the link, the click is silently ignored.
                            hostActivity.startActivity(Intent.createChooser(intent,
                                    hostActivity.getText(R.string.abc_activitychooserview_choose_application)));
                        } catch (ActivityNotFoundException unused) {
                        }
                    }
                } else if (((ConsentStore) DataHolder.current.data).formHolder.formRef.get() != null) {
                    // A form is already held, so it is shown right away.
                    DataHolder.current.showConsentForm(hostActivity);
                } else {
                    // No form yet: loading starts and the user is told to wait.
                    DataHolder.current.loadConsentForm(hostActivity);
                    Display.show(null, R.string.wait);
                }
                return;
            }
            case 1: {
                // Nothing happens when the notebook fragment is not attached.
                NotepadFragment notepad = (NotepadFragment) ((HostActivity) obj).getSupportFragmentManager().findFragmentByTag("notebook");
                if (notepad != null) {
                    NoteField noteField = notepad.noteField;
                    int selectionStart;
                    int selectionEnd;
                    // A backwards selection has its start after its end, so the bounds are
                    // ordered: start 8 and end 3 give the range 3 to 8. With no selection the
                    // whole text is converted.
                    if (noteField.hasSelection()) {
                        selectionStart = Math.min(noteField.getSelectionStart(), noteField.getSelectionEnd());
                        selectionEnd = Math.max(noteField.getSelectionStart(), noteField.getSelectionEnd());
                    } else {
                        selectionEnd = noteField.length();
                        selectionStart = 0;
                    }
                    String text = TextUtils.substring(noteField.getText(), selectionStart, selectionEnd);
                    String converted;
                    // Entry 0 upper-cases and entry 1 lower-cases, both in the default locale;
                    // every other entry goes through convertText with an empty second argument.
                    if (which != 0) {
                        if (which != 1) {
                            if (which != 2) {
                                converted = FragmentHost.convertText(text, "");
                            } else {
                                converted = FragmentHost.convertText(text, "");
                            }
                        } else {
                            converted = text.toLowerCase();
                        }
                    } else {
                        converted = text.toUpperCase();
                    }
                    // The range is replaced only when conversion changed something; otherwise the
                    // text is left untouched and the user is told there were no changes.
                    if (!text.equals(converted)) {
                        noteField.getText().replace(selectionStart, selectionEnd, converted);
                        Display.show(null, R.string.abc_action_mode_done);
                    } else {
                        Display.show(null, R.string.no_changes);
                    }
                }
                return;
            }
            case 2: {
                ResultModeDialog resultPanel = (ResultModeDialog) obj;
                ResultView resultView = resultPanel.calc.resultView;
                // The chosen index becomes the default result mode.
                ResultView.defaultMode = which;
                // One toggle always happens, and a second one only if ResultView.mode still
                // differs from the choice afterwards.
                resultView.toggleMode();
                if (which != ResultView.mode) {
                    resultView.toggleMode();
                }
                // commit writes the preference synchronously before the dialog is dismissed.
                MyApp.startPrefs.edit().putInt("result_mode", which).commit();
                resultPanel.dismissInternal(false, false, false);
                return;
            }
            case 3: {
                RoundingDialog buttonGroup = (RoundingDialog) obj;
                buttonGroup.count = 0;
                buttonGroup.index = 0;
                int i;
                // Find the position of the chosen enabled entry
                while (true) {
                    i = buttonGroup.index;
                    // count advances only on enabled flags because && short-circuits, so index
                    // stops at the which-th enabled entry: with flags false, true, false, true and
                    // which = 1 it stops at 3. The scan never goes past index 7.
                    if (i >= 7 || buttonGroup.flags[i] && buttonGroup.count++ == which) {
                        break;
                    }
                    i++;
                    buttonGroup.index = i;
                }
                int pointer = ResultView.pointerIndex;
                Calc calc2 = buttonGroup.calc;
                // Below pointer 3 the rounded value only changes what the result view shows; from
                // 3 upward the rounded current number replaces the calculator's result.
                if (pointer < 3) {
                    ResultView resultView = calc2.resultView;
                    Calc current = (Calc) Calc.calcHost.calc;
                    int currentPointer = ResultView.pointerIndex;
                    BigDecimal value;
                    // The value to round is the evaluator's last value if there is one, otherwise
                    // the typed input at pointer 0, or else the current number.
                    if (currentPointer < 3) {
                        value = ExpressionEvaluator.lastValue;
                        if (value == null) {
                            if (currentPointer == 0) {
                                // Only the first editor.length characters of the editor text form
                                // the typed number; new BigDecimal throws if they do not parse.
                                String displayed = current.inputDisplay.editor.text.substring(0, current.inputDisplay.editor.length);
                                value = new BigDecimal(displayed);
                            } else {
                                value = current.currentNumber;
                            }
                        }
                    } else {
                        value = current.currentNumber;
                    }
                    // The found index is passed as BigDecimal's legacy int rounding mode, so the
                    // entry's position picks the rounding, for example 0 is ROUND_UP and 4 is
                    // ROUND_HALF_UP.
                    resultView.updateDisplay(DisplayHelper.formatDecimal(value.setScale(RoundingDialog.roundingPlaces, buttonGroup.index)), ResultView.pointerIndex);
                } else {
                    // i equals buttonGroup.index here, since the loop ends with both the same.
                    calc2.setResultValue(calc2.currentNumber.setScale(RoundingDialog.roundingPlaces, i));
                }
                return;
            }
            case 4: {
                StringBuilder clearBuilder = CalcUtils.clearBuilder();
                NoteListDialog noteChooser = (NoteListDialog) obj;
                int i5 = 0;
                // Labels of checked entries are joined with newlines in order, reading checked and
                // labels by the same index: checked true, false, true over labels a, b, c saves
                // "a\nc".
                for (boolean z : noteChooser.checked) {
                    if (z) {
                        if (clearBuilder.length() > 0) {
                            clearBuilder.append('\n');
                        }
                        clearBuilder.append(noteChooser.labels[i5]);
                    }
                    i5++;
                }
                SharedPreferences.Editor edit = MyApp.startPrefs.edit();
                // With nothing checked the key is removed rather than storing an empty string.
                if (clearBuilder.length() > 0) {
                    edit.putString("note_list", clearBuilder.toString()).apply();
                } else {
                    edit.remove("note_list");
                }
                edit.apply();
                return;
            }
            case 5: {
                FileSelector fileSelector = (FileSelector) obj;
                // The chosen file name is appended to the selector's folder path, which then names
                // the file to read.
                fileSelector.folderPath += "/" + fileSelector.fileNames[which];
                String readText = FileManager.readText(fileSelector.folderPath);
                // If the file yields no text, the click ends without any message.
                if (readText != null) {
                    String str = fileSelector.folderName;
                    // The folder name decides how the text is imported.
                    switch (str) {
                        case "colors": {
                            HostActivity activity = (HostActivity) fileSelector.getActivity();
                            ArrayList arrayList = new ArrayList();
                            // Nothing changes unless the text parses into at least one entry.
                            if (ColorPaletteDialog.parseEntries(readText, arrayList) && !arrayList.isEmpty()) {
                                ColorPaletteDialog.colorString = readText;
                                // The raw file text is kept and persisted synchronously.
                                MyApp.startPrefs.edit().putString("colors", ColorPaletteDialog.colorString).commit();
                                ColorPaletteDialog dialog = (ColorPaletteDialog) activity.getSupportFragmentManager().findFragmentByTag("colors");
                                // An open palette dialog gets the new entries, reapplies the
                                // colors, reselects the current color's position and redraws.
                                if (dialog != null) {
                                    dialog.colorEntries = arrayList;
                                    ColorPreference.applyStylingColors(dialog.settings);
                                    ColorPaletteDialog.selectedPosition = dialog.findIndexOfColor(dialog.preference.colorValue);
                                    dialog.adapter.notifyDataSetChanged();
                                    dialog.updatePreviewColor();
                                    Display.show(null, R.string.abc_action_mode_done);
                                }
                            }
                            break;
                        }
                        case "memory":
                            // Each record ends with U+276F and holds three fields (cell, value, note),
                            // every field wrapped in U+276E ... U+276F
                            try {
                                StringReader stringReader = new StringReader(readText);
                                try (BufferedReader bufferedReader = new BufferedReader(stringReader)) {
                                    StringBuilder clearBuilder2 = CalcUtils.clearBuilder();
                                    // One shared ContentValues is cleared once and then reused for
                                    // every record, with its value and note overwritten each time.
                                    ContentValues contentValues = DatabaseHolder.values;
                                    contentValues.clear();
                                    // key and cellValue carry a record's first two fields to the
                                    // third, where the row is written.
                                    String key = null;
                                    String cellValue = null;
                                    String record = null;
                                    // pending is true while a record's lines are being collected
                                    // in clearBuilder2.
                                    boolean pending = false;
                                    while (true) {
                                        String line = bufferedReader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        // A record may span lines: lines that do not end in the
                                        // closing mark, empty ones included, are collected with
                                        // newlines until one that does. For example, "❮5❯❮1.5❯❮a"
                                        // and "b❯" join into "❮5❯❮1.5❯❮a\nb❯".
                                        int last = line.length() - 1;
                                        boolean incomplete;
                                        if (!line.isEmpty() && line.charAt(last) == '\u276f') {
                                            if (pending) {
                                                clearBuilder2.append('\n');
                                                clearBuilder2.append(line);
                                                record = clearBuilder2.toString();
                                                clearBuilder2.length();
                                                clearBuilder2.setLength(0);
                                                pending = false;
                                            } else {
                                                record = line;
                                            }
                                            incomplete = false;
                                        } else {
                                            if (pending) {
                                                clearBuilder2.append('\n');
                                            } else {
                                                pending = true;
                                            }
                                            clearBuilder2.append(line);
                                            incomplete = true;
                                        }
                                        // Text still pending when the input ends never forms a
                                        // record and is dropped.
                                        if (incomplete) {
                                            continue;
                                        }
                                        int position = 0;
                                        // Fields are read in order. A field not starting with the
                                        // opening mark, or lacking an end (indexOf gives -1 and
                                        // substring throws), aborts the import with an error
                                        // message; text after the third field is ignored.
                                        for (int field = 0; field < 3; field++) {
                                            if (record.charAt(position) != '\u276e') {
                                                throw new Exception();
                                            }
                                            position++;
                                            int end = record.indexOf(10095, position);
                                            String substring = record.substring(position, end);
                                            position = end + 1;
                                            if (field != 0) {
                                                if (field != 1) {
                                                    if (field == 2) {
                                                        if (substring.isEmpty()) {
                                                            substring = null;
                                                        }
                                                        contentValues.put("note", substring);
                                                        SQLiteDatabase database = DatabaseHolder.database;
                                                        String[] keyArgs = DatabaseHolder.keyArgs;
                                                        keyArgs[0] = key;
                                                        // Only existing cells are updated and no row is
                                                        // inserted. The in-memory cell is refreshed only
                                                        // when exactly one row matched, and a key that is
                                                        // not an integer throws there; records written
                                                        // before a failure stay written.
                                                        if (database.update("memory", contentValues, "cell=?", keyArgs) == 1) {
                                                            Calc.updateMemoryCell(Integer.parseInt(key), cellValue);
                                                        }
                                                    }
                                                } else {
                                                    // The value must be non-empty and parse as a number;
                                                    // it is trimmed only after that check.
                                                    if (substring.isEmpty() || !CalcUtils.isParsableDouble(substring)) {
                                                        throw new Exception();
                                                    }
                                                    cellValue = substring.trim();
                                                    contentValues.put("value", cellValue);
                                                }
                                            } else {
                                                // The cell key must not be empty.
                                                if (substring.isEmpty()) {
                                                    throw new Exception();
                                                }
                                                key = substring;
                                            }
                                        }
                                    }
                                    Display.show(null, R.string.abc_action_mode_done);
                                }
                                break;
                            } catch (Exception unused2) {
                                Display.show(null, R.string.error);
                                break;
                            }
                        case "themes": {
                            CharSequence[] schemes = null;
                            HostActivity activity2 = (HostActivity) fileSelector.getActivity();
                            // importSchemes returns null when it rejects the text, and then
                            // nothing changes.
                            String importSchemes = ColorSchemeDialog.importSchemes(readText);
                            if (importSchemes != null) {
                                ColorSchemeDialog.colorSchemes = importSchemes;
                                schemes = CalcUtils.splitSemicolon(importSchemes, -1);
                                Display.show(null, R.string.abc_action_mode_done);
                            }
                            if (schemes != null) {
                                // The scheme dialog's list is replaced with the imported schemes,
                                // and the change is committed.
                                ColorSchemeDialog schemeDialog = (ColorSchemeDialog) activity2.getSupportFragmentManager().findFragmentByTag("color_schemes");
                                ArrayList list = schemeDialog.schemes;
                                list.clear();
                                list.addAll(Arrays.asList(schemes));
                                schemeDialog.commitChange(4);
                            }
                            break;
                        }
                        case "converter": {
                            HostActivity activity3 = (HostActivity) fileSelector.getActivity();
                            String str3 = fileSelector.fileNames[which];
                            MathSettings settings = UnitConverter.defaultSettings;
                            FragmentManager fragmentManager2 = activity3.getSupportFragmentManager();
                            UnitConverter.UnitListDialog unitsFragment = (UnitConverter.UnitListDialog) fragmentManager2.findFragmentByTag("units");
                            // An open unit list takes precedence: the text is added as units to
                            // the selected converter.
                            if (unitsFragment != null) {
                                unitsFragment.addUnits(UnitConverter.selectedConverter, readText);
                                break;
                            }
                            UnitConverter.ConverterListDialog converterFragment = (UnitConverter.ConverterListDialog) fragmentManager2.findFragmentByTag("converter");
                            if (converterFragment != null) {
                                // Otherwise a new converter named from the file name is inserted
                                // and filled from the text. The list is refreshed and scrolled
                                // only if both steps succeed, with a positive id and a true import
                                // result.
                                int insertConverter = UnitDbUtils.insertConverter(UnitConverter.baseName(str3));
                                if (insertConverter > 0 && UnitDbUtils.importUnitsFromText(insertConverter, readText)) {
                                    converterFragment.reloadConverters();
                                    // The new converter is the last row, so its position is count
                                    // - 1.
                                    converterFragment.adapter.notifyItemInserted(converterFragment.converterCursor.getCount() - 1);
                                    converterFragment.recycler.smoothScrollToPosition(converterFragment.converterCursor.getCount());
                                    Display.show(null, R.string.abc_action_mode_done);
                                }
                            }
                            break;
                        }
                        case "history": {
                            HostActivity activity4 = (HostActivity) fileSelector.getActivity();
                            // Each history row binds four values in the order note, content,
                            // result, time; the host activity must be a History.
                            SqlStatement statement = new SqlStatement("insert into calc(note,content,result,time) values (?,?,?,?);");
                            statement.args = new String[4];
                            statement.owner = (History) activity4;
                            statement.execute(readText);
                            break;
                        }
                        default: {
                            Archive q = (Archive) fileSelector.getActivity();
                            String str4 = fileSelector.folderName;
                            int selected = Archive.selectedPosition;
                            // In the notebook folder, an open notepad has its content replaced by
                            // the text; otherwise the text goes on to the archive import.
                            if (str4.equals("notebook")) {
                                NotepadFragment notepad2 = (NotepadFragment) q.getSupportFragmentManager().findFragmentByTag("notebook");
                                if (notepad2 != null) {
                                    notepad2.noteField.setText(readText);
                                    Display.show(null, R.string.abc_action_mode_done);
                                    break;
                                }
                            }
                            int type = Archive.currentType;
                            LineInserter lineInserter = new LineInserter("insert into archive(title,content,page,position,time) values (?,?,?,?,?);");
                            lineInserter.nextState = 2;
                            lineInserter.resumeState = 3;
                            lineInserter.buffer = CalcUtils.clearBuilder();
                            // The row count before the import, used afterwards to work out how
                            // many rows were added.
                            int baseCount = DatabaseHolder.count;
                            // Type 0 tracks inserted rows in count. Other types target the
                            // selected archive row and track them in retries, with checking
                            // enabled for symbol types and validation added for types 6 and 7.
                            if (type == 0) {
                                lineInserter.count = baseCount;
                                lineInserter.resumeState = -1;
                                lineInserter.nextState = -1;
                            } else {
                                lineInserter.rowId = Archive.targetId;
                                lineInserter.targetCount = type;
                                lineInserter.retries = baseCount;
                                if (Archive.isSymbolType(type)) {
                                    lineInserter.checkEnabled = true;
                                    if (type == 6 || type == 7) {
                                        lineInserter.validate = true;
                                    }
                                }
                                lineInserter.resumeState = -2;
                                lineInserter.nextState = -2;
                            }
                            lineInserter.execute(readText);
                            // The counter used by this type is compared with the starting count;
                            // only a positive difference reloads the current entries and announces
                            // the added range, starting from DatabaseHolder.count as read just
                            // before reloading.
                            int added = (lineInserter.targetCount == 0 ? lineInserter.count : lineInserter.retries) - baseCount;
                            if (added > 0) {
                                int start = DatabaseHolder.count;
                                q.loadEntries(Archive.currentId);
                                q.adapter.notifyItemRangeInserted(start, added);
                                Display.show(null, R.string.abc_action_mode_done);
                            }
                            break;
                        }
                    }
                }
                return;
            }
            case 6: {
                ChoiceDialog choiceDialog = (ChoiceDialog) obj;
                // The choice is recorded as pending and the current selection cleared before the
                // dialog is dismissed.
                choiceDialog.pendingChoice = which;
                choiceDialog.selectedIndex = -1;
                dialogInterface.dismiss();
                return;
            }
            // Lets whoever holds the AtomicInteger read the clicked index.
            case 7:
                ((AtomicInteger) obj).set(which);
                return;
            case 8:
                ((RetryAction) obj).retry();
                return;
            case 9: {
                UrlOpener navigator = AppState.shared.navigator;
                // Opens a fixed help page with the target as context.
                UrlOpener.openUrl((Context) obj, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            }
            // Cancelling fails the download with a cancel message.
            case 10:
                ((DownloadListener) obj).fail("User canceled the download.");
                return;
            // Every mode above 10 cancels the JavaScript prompt.
            default:
                ((JsPromptResult) obj).cancel();
                return;
        }
    }
}
