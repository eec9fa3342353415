/*
 * Routes one click to one of fifteen actions picked by kind: note, settings, quick-access, save,
 * constants, color and rename dialogs, a snackbar and a toolbar menu item. Each instance holds a
 * fixed pair of objects in first and second, and onClick casts them to the types its kind expects,
 * so the pair and the kind must be built together. Several branches share static state with the
 * dialogs they serve, such as CalcDialogs$Field.contentId, SaveResultDialog.initialText and the
 * DatabaseHolder buffers, so they read values that other code set earlier. Branches that save
 * input dismiss their dialog only after the write, and return early with the dialog still open
 * when input is unchanged or rejected.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.preference.Preference;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.CalcDialogs$Field;
import com.braratro.calc.First;
import com.braratro.calc.MemoryCells;
import com.braratro.calc.MyApp;
import com.braratro.calc.NoteField;
import com.braratro.calc.R;

// Click handler shared by several dialogs; kind selects the action.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Carry the objects each kind casts back in onClick; their types depend on kind, and a pair
     * that does not match fails with ClassCastException at click time.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in onClick; 3 and 14 are fixed by their own constructors, and any value
     * not handled by cases 0 to 13 runs the toolbar menu branch.
     */
    public final int kind;

    /**
     * Builds the kind 3 reset action with the radio group in first and the field in second, the
     * reverse of the order the generic constructor stores its arguments.
     */
    public ClickDispatcher(RadioGroup radioGroup, CalcDialogs$Field editText) {
        kind = 3;
        first = radioGroup;
        second = editText;
    }

    /**
     * The argument order is crossed: object is stored in second and value in first, so the owner
     * passed first is what onClick reads from second.
     */
    public ClickDispatcher(Object object, int order, Object value) {
        kind = order;
        second = object;
        first = value;
    }

    /**
     * Builds the kind 14 action: it creates an ActionMenuItem from the toolbar's context and title
     * and keeps it in first, so the default branch hands that same item to the window callback on
     * each click.
     */
    public ClickDispatcher(ToolbarWidgetWrapper toolbar) {
        kind = 14;
        second = toolbar;
        Context context = toolbar.mToolbar.getContext();
        CharSequence title = toolbar.mTitle;

        // The item is filled field by field; only the context and title come from the toolbar, and
        // the other fields get fixed values.
        ActionMenuItem menuItem = new ActionMenuItem();
        menuItem.mShortcutNumericModifiers = 4096;
        menuItem.mShortcutAlphabeticModifiers = 4096;
        menuItem.mIconTintList = null;
        menuItem.mIconTintMode = null;
        menuItem.mHasIconTint = false;
        menuItem.mHasIconTintMode = false;
        menuItem.mFlags = 16;
        menuItem.mContext = context;
        menuItem.mTitle = title;

        first = menuItem;
    }

    @Override
    public void onClick(View view) {

        String
            tag;
        Editable editable;
        CharSequence text;
        ContentValues values;
        int n;

        switch (kind) {
            case 0:
                ((InputDialog) second).submit((EditText) first);
                break;
            case 1:
                int value;
                TextView textView = (Button) first;
                NoteSettings state = ((NotepadSettingsDialog) second).editedSettings;
                // Cycles typefaceStyle through 0, 1, 2, 3 and back to 0, the four Typeface styles
                // from normal to bold italic; for example 3 wraps to 0, and the button's typeface
                // is set to match so it previews the edited style.
                value = state.typefaceStyle;
                if (value != 3)
                    value = value + 1;
                else
                    value = 0;
                state.typefaceStyle = value;
                textView.setTypeface(null, value);
                break;
            case 2:
                // Kind 2 drives the quick-access dialog: entries is a stack whose top index is
                // selectedIndex, -1 when empty, and labels, colors and draft describe the numbered
                // slots.
                AppCompatEditText editText = (AppCompatEditText) first;
                QuickAccessDialog dialog = (QuickAccessDialog) second;

                switch (view.getId()) {
                    // Pops the stack: the field is cleared, the index drops by one and the new
                    // top, if any, is shown; from 2 it drops to 1 and shows entries[1], from 0 it
                    // drops to -1 and the field stays empty, and at -1 nothing changes.
                    case R.id.btn1:
                        editText.getText().clear();
                        n = dialog.selectedIndex;
                        if (n >= 0) {
                            dialog.selectedIndex = --n;
                            if (n >= 0)
                                editText.append(dialog.entries[n]);
                        }
                        break;
                    case R.id.btn2:
                        dialog.saveQuickAccess();
                        break;
                    default:
                        view = (TextView) view;
                        // Any other view is a slot whose id is its index into labels and colors,
                        // so slot ids must fall within those arrays. A filled slot that is not
                        // gray is moved onto the stack; otherwise the field's text is moved into
                        // the slot.
                        n = view.getId();
                        // gray marks a slot whose text was moved to the stack
                        if (!TextUtils.isEmpty(dialog.labels[n])
                            && dialog.colors[n] != -6316129) {
                            // With text in the field it is cleared and the label is pushed above
                            // the current top; with an empty field and a non-empty stack the index
                            // steps back first so the push overwrites the top, for example index 1
                            // becomes 0 and the label lands at 1 again.
                            if (editText.length()
                                > 0)
                                editText.getText().clear();
                            else if (dialog.selectedIndex >= 0)
                                dialog.selectedIndex--;
                            dialog.entries[++dialog.selectedIndex] = dialog.labels[n];
                            // The slot is grayed rather than emptied and its item in draft is
                            // blanked, so it can later take text back through the else branch.
                            dialog.colors[n] = -6316129;
                            ((TextView) view).setTextColor(-6316129);
                            dialog.draft = (String) TextHelper.replaceItem(dialog.draft, "", n);
                            editText.append(dialog.entries[dialog.selectedIndex]);
                        }
                        else {
                            // Reached for an empty slot or a gray one: it stores the field's text
                            // in the slot, or opens the keyboard when the field is empty.
                            if (editText.length()
                                > 0) {
                                // A gray slot gets back the field's text color, recorded in colors
                                // so the slot no longer counts as moved.
                                if (dialog.colors[n] == -6316129)
                                    ((TextView) view).setTextColor(dialog.colors[n] = editText.getCurrentTextColor());
                                // The text passes through TextHelper.strip with ';' before it is
                                // stored both in the slot and in draft.
                                dialog.labels[n] = TextHelper.strip(editText.getText(), ';').toString();
                                editText.getText().clear();
                                ((TextView) view).setText(dialog.labels[n]);
                                dialog.draft = (String) TextHelper.replaceItem(dialog.draft, dialog.labels[n], n);
                                // Once the text leaves the field the stack is popped the same way
                                // as btn1, so the next entry down appears in the field.
                                int top = dialog.selectedIndex;
                                if (top >= 0) {
                                    dialog.selectedIndex = --top;
                                    if (top >= 0)
                                        editText.append(dialog.entries[top]);
                                }
                            }
                            else
                                First.toggleKeyboard(editText, true);
                        }
                        break;
                }
                break;
            case 3:
                ((RadioGroup) first).clearCheck();
                // Resets the static state that kind 4 reads, so a later save has no content id and
                // no prepared text until new ones are set.
                CalcDialogs$Field.contentId = 0;
                SaveResultDialog.initialText = null;
                CalcDialogs$Field field = (CalcDialogs$Field) second;
                field.getText().clear();
                field.setOnClickListener(null);
                break;
            case 4:
                // Kind 4 saves to the archive. With no selection the field text must validate: a
                // positive result with a nonzero contentId snapshots the text into initialText, a
                // positive result with contentId 0 returns silently, 0 shows the blank-field
                // toast, and a negative result returns without a message.
                field = (CalcDialogs$Field) first;
                // With a selection the validation is skipped and whatever initialText already
                // holds is saved.
                if (!field.hasSelection()) {
                    if ((n = TextHelper.validate(field.getText())) > 0) {
                        if (CalcDialogs$Field.contentId != 0)
                            SaveResultDialog.initialText = DisplayHelper.snapshot(field.getText());
                        else
                            return;
                    } else {
                        if (n == 0) {
                            Display.showToast(null, R.string.blank_field);
                        }
                        return;
                    }
                }
                // Dismisses only when Archive.addEntry reports success; on failure the dialog
                // stays open with no message.
                if (Archive.addEntry(CalcDialogs$Field.contentId, (String) SaveResultDialog.initialText, Calc.calcHost.getValue())) {
                    Display.showToast(null, R.string.saved);
                    ((SaveResultDialog) second).dismissInternal(false, false, false);
                }
                break;
            case 5:
                // Kind 5 switches constant sets by loading the one opposite to useFirstSet; when
                // loading fails the toast appears and the list, button and title are left as they
                // were.
                ConstantsDialog arrayDialog = (ConstantsDialog) second;
                if (!arrayDialog.loadSet(!ConstantsDialog.useFirstSet)) {
                    Display.showToast(null, R.string.no_data);
                    return;
                }
                // A nonzero mode resets the list, and a mode above 1 also clears the animation
                // state first.
                if (arrayDialog.mode != 0) {
                    if (arrayDialog.mode > 1)
                        arrayDialog.animState.state = 0;
                    arrayDialog.resetList(1);
                }
                if (arrayDialog.selecting)
                    arrayDialog.decorateItems();
                // The button label reads useFirstSet only after loadSet has run, so it reflects
                // whatever loadSet left there.
                arrayDialog.adapter.notifyDataSetInvalidated();
                ((Button) first).setText(TextHelper.digitBuilder(!ConstantsDialog.useFirstSet ? 1 : 0));
                arrayDialog.titleButton.setText(arrayDialog.title);
                break;
            case 6:
                ((Dialog) first).cancel();
                // The current dialog is cancelled before the follow-up dialog is shown in the
                // host's parent fragment manager under the host's own tag.
                DialogFragmentBase followUp = new FollowUpDialog();
                Fragment host = (Fragment) second;
                followUp.show(host.getParentFragmentManager(), host.getTag());
                break;
            case 7:
                // Kind 7 writes the note only when its text differs from originalText; with
                // unchanged text nothing is written and the dialog stays open.
                NoteDialog noteDialog = ((NoteDialogHolder) second).dialog;
                EditText noteText = (EditText) first;
                if (!TextUtils.equals(noteDialog.originalText, noteText.getText())) {
                    DatabaseHolder.updateColumn(5, noteDialog.noteId, noteText.getText().toString());
                    // When the archive's current type is 2, pendingAction is set to 1 for the
                    // archive code to read.
                    if (Archive.currentType == 2)
                        Archive.pendingAction = 1;
                    noteDialog.dismissInternal(false, false, false);
                }
                break;
            case 8:
                editText = (AppCompatEditText) first;
                // Kind 8 finishes a preference text dialog: the trimmed text is checked by the
                // mode stored under argument key "2", then delivered to a listener chosen by
                // requestCode.
                editable = (Editable) TextHelper.trim(editText.getText());
                PrefsFragment fragment = ((PrefDialogHolder) second).dialog;
                boolean changed = false;
                n = fragment.getArguments().getInt("2");
                switch (n) {
                    case 1:
                        // Mode 1 only rejects unchanged text; every rejection in this switch
                        // returns before the keyboard is hidden and before the dialog is
                        // dismissed.
                        if ((TextUtils.equals(editable, fragment.initialValue))) {
                            return;
                        }
                        break;
                    case 2:
                        if ((TextUtils.equals(editable, fragment.initialValue))
                            || TextUtils.isEmpty(editable))
                            return;
                        break;
                    case 3:
                        // Mode 3 needs the text to validate above 0. If the text is unchanged,
                        // validate is never called and n still holds 3, so no toast appears; the
                        // blank toast shows only when validate returns 0.
                        if ((TextUtils.equals(editable, fragment.initialValue))
                            || ((n = TextHelper.validate(editable)) <= 0)) {
                            if (n == 0) {
                                Display.showToast(null, R.string.blank_field);
                            }
                            return;
                        }
                        break;
                    case 4:
                        if ((TextUtils.equals(editable, fragment.initialValue)))
                            return;
                        try {
                            // Mode 4 accepts a whole number of at least 0, such as 12; -5 parses
                            // but fails the check and returns. A parse failure on empty text
                            // appends '0' and accepts it, while other unparsable text returns.
                            changed = Integer.parseInt(editable.subSequence(0, editable.length()).toString(), 10) > -1;
                        } catch(Exception e) {
                            if (changed = TextUtils.isEmpty(editable))
                                editable.append('0');
                        }
                        if (!changed)
                            return;
                        break;
                    case 5:
                        if ((TextUtils.equals(editable, fragment.initialValue)))
                            return;
                        SharedPreferences.Editor editor = MyApp.preferences.edit();
                        if (TextUtils.isEmpty(editable))
                            editor.remove("custom_denominators").commit();
                        else {
                            // one denominator per line, each in 2..1000000
                            String text_editable = editable.toString();
                            int start = 0,
                                end = 0,
                                denom = 0,
                                errored = 0;
                            do {
                                n = text_editable.indexOf('\n', start);
                                if (n == -1)
                                    end = editable.length();
                                else
                                    end = n;
                                try {
                                    if (((denom = Integer.parseInt(text_editable.subSequence(start, end).toString(), 10)) > 1)
                                        && (denom <= 1000000)) {
                                        if (n == -1)
                                            break;
                                        else {
                                            start = end + 1;
                                            // continue in a do-while jumps to the always-true
                                            // condition, so the scan goes on with the next line.
                                            continue;
                                        }
                                    } else {
                                        errored = 1;
                                    }
                                } catch (Exception e) {
                                    errored = 1;
                                }
                                break;
                            } while(true);
                            if (errored != 0) {
                                // The cursor is put at the end of the first bad line to show where
                                // the check stopped.
                                Selection.setSelection(editable, end);
                                Display.showToast(null, R.string.error);
                                return;
                            }
                            editor.putString("custom_denominators", text_editable).commit();
                        }
                        break;
                }
                // After acceptance the keyboard is hidden and the text is delivered: a positive
                // requestCode sends it to the hosting activity, and zero or below picks a fragment
                // by tag.
                First.toggleKeyboard(editText, false);
                n = fragment.requestCode;
                TextResultListener resultListener;
                if (n > 0) {
                    resultListener = (TextResultListener) fragment.getActivity();
                }
                else {
                    switch (n) {
                        case -11:
                        case -12:
                            tag = "color_schemes";
                            break;
                        case -15:
                            tag = "memory";
                            int noCell = MemoryCells.noCell;
                            n = MemoryCells.currentCell;
                            String note;
                            // Code -15 also stores the text as the note of the current memory
                            // cell, writing null when the text is empty.
                            if (!TextUtils.isEmpty(editable)) {
                                note = editable.toString();
                            } else {
                                note = null;
                            }
                            // DatabaseHolder.values and args are shared buffers, so values is
                            // cleared before use and args[0] is overwritten with the cell number.
                            values = DatabaseHolder.values;
                            values.clear();
                            values.put("note", note);
                            DatabaseHolder.args[0] = TextHelper.intToString(n);
                            DatabaseHolder.db.update("memory", values, "cell=?", DatabaseHolder.args);
                            break;
                        case -16:
                            tag = "converter";
                            break;
                        case -17:
                            tag = "units";
                            break;
                        default:
                            tag = "";
                            break;
                    }
                    resultListener = (TextResultListener) fragment.getParentFragmentManager().findFragmentByTag(tag);
                }
                // Codes not matched above fall to the default tag; delivery is skipped when no
                // listener is found, and the dialog is dismissed either way.
                if (resultListener != null)
                    resultListener.onTextResult(editable, fragment.requestCode);
                fragment.dismissInternal(false, false, true);
                break;
            case 9:
                NoteSearchPanel finderView = (NoteSearchPanel) second;
                // Kind 9 highlights the search text's matches in the note field kept in the
                // panel's tertiary.
                finderView.highlightMatches(((EditText) first).getText(), (NoteField) finderView.tertiary);
                break;
            case 10:
                // Kind 10 works in two steps: while highlight spans remain it removes them, and
                // once none are left it closes the search panel.
                NoteSearchPanel finderView1 = (NoteSearchPanel) second;
                NoteField noteField = (NoteField) finderView1.tertiary;
                editable = noteField.getText();
                BackgroundColorSpan[] spans = editable.getSpans(0, editable.length(), BackgroundColorSpan.class);
                // Closing clears the fragment's modified flag, detaches this listener from the
                // button, either refocuses the note or hides the keyboard, and fades the panel's
                // first child out over 150 ms before PostedAction kind 10 runs on it.
                if (spans.length == 0) {
                    ((NotepadFragment) finderView1.primary).modified = false;
                    ((ImageButton) first).setOnClickListener(null);
                    if (noteField.focusRequested) {
                        noteField.requestFocus();
                    } else {
                        First.toggleKeyboard(noteField, false);
                    }
                    final View view1 = ((ViewGroup) finderView1.secondary).getChildAt(0);
                    view1.animate().alpha(0f)
                    .setDuration(150L)
                    .withEndAction(
                        new PostedAction(10, view1))
                    .start();
                } else {
                    // With a selection only overlapping spans are removed, with bounds taken in
                    // either direction; for selection 5 to 10 a span 8 to 12 is removed, while a
                    // span 10 to 14 is kept because it only touches the end.
                    if (noteField.hasSelection()) {
                        int selStart = Math.min(noteField.getSelectionStart(), noteField.getSelectionEnd());
                        int selEnd = Math.max(noteField.getSelectionStart(), noteField.getSelectionEnd());
                        for (BackgroundColorSpan span : spans) {
                            int start = editable.getSpanStart(span);
                            int end = editable.getSpanEnd(span);
                            if (start < selEnd && end > selStart)
                                editable.removeSpan(span);
                        }
                    } else {
                        for (BackgroundColorSpan span : spans)
                            editable.removeSpan(span);
                    }
                }
                break;
            case 11:
                // Kind 11 saves a color. A format must be checked; with rb1 the text is first
                // passed to convertBase with 16, and the result is parsed as decimal.
                ColorEditDialog editor = ((ColorDialogHolder) second).dialog;
                try {
                    if (editor.checkedFormat > 0) {
                        text = editor.valueField.getText();
                        if (editor.checkedFormat == R.id.rb1)
                            text = ColorPaletteDialog.convertBase(text, 16);
                        if (text.length() > 0) {
                            n = Integer.parseInt(text.subSequence(0, text.length()).toString(), 10);
                            // Color.rgb keeps only the red, green and blue parts and sets full
                            // alpha, so a parsed 0x00112233 becomes 0xFF112233.
                            n = Color.rgb(Color.red(n), Color.green(n), Color.blue(n));
                            text = TextHelper.trim(((AppCompatEditText) first).getText());
                            // An empty name defaults to the hex form of the color; otherwise ';'
                            // and '=' are stripped, since they delimit the stored name=color;
                            // string.
                            if (TextUtils.isEmpty(text)) {
                                text = ColorPaletteDialog.toHexColor(n);
                            } else {
                                text = TextHelper.strip(TextHelper.strip(text, ';'), '=');
                            }
                            ColorEntry entry = new ColorEntry(text, n);
                            // Outside mode 1 the new entry is compared with the selected one, and
                            // an unchanged name and color return without saving or dismissing.
                            if (editor.mode != 1) {
                                ColorEntry current = (ColorEntry) editor.palette.colorEntries.get(ColorPaletteDialog.selectedPosition);
                                if (TextUtils.equals(current.name, text)
                                    && current.color == n) {
                                    return;
                                }
                            }
                            // Only a successful save returns here; an unchecked format, empty text
                            // or a NumberFormatException all fall through to the error toast.
                            editor.palette.saveEntry(entry, DisplayHelper.newBuilder(text).append('=').append(n).append(';').toString(), editor.mode);
                            editor.dismissInternal(false, false, false);
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                }
                Display.showToast(null, R.string.error);
                break;
            case 12:
                // Kind 12 renames a category, either back to defaultName or to the typed text with
                // ';' and '"' removed.
                RenameDialog renameDialog = ((NameDialogHolder) second).dialog;
                if (renameDialog.restoreDefault) {
                    if (TextUtils.equals(renameDialog.defaultName, renameDialog.currentName))
                        return;
                    renameDialog.newName = renameDialog.defaultName;
                } else {
                    renameDialog.newName = TextHelper.strip(
                        TextHelper.strip(
                            TextHelper.trim(((AppCompatEditText) first).getText()).toString(),
                            (char) 59),
                        '"');
                    // Unchanged, empty or longer than 30 characters returns silently with the
                    // dialog left open.
                    if (TextUtils.equals(renameDialog.newName, renameDialog.currentName)
                        || TextUtils.isEmpty(renameDialog.newName)
                        || renameDialog.newName.length() > 30)
                        return;
                }
                SharedPreferences.Editor startPrefsEdit = MyApp.startPrefs.edit();
                CharSequence[] names = InputHandlerBase.categoryNames;
                CharSequence storedNames = MyApp.startPrefs.getString("names", null);
                // The names list in startPrefs is rewritten with the new name at index, starting
                // from R.string.names when nothing was stored yet.
                startPrefsEdit.putString("names", (String) TextHelper.replaceItem(
                    storedNames == null ? MyApp.instance.getText(R.string.names) : storedNames,
                    renameDialog.newName,
                    renameDialog.index)).commit();

                // Only indexes 1 to 5 reach the archive update; the table maps the index to a
                // content type, so index 3 selects type 7, and page-0 entries with that content
                // and the type's label as title get the new title.
                if (renameDialog.index < 6
                    && renameDialog.index > 0) {
                    text = renameDialog.newName;
                    int latest = Archive.latestPosition;
                    n = (new int[]{1, 2, 6, 7, 10, 15})[renameDialog.index];
                    values = DatabaseHolder.values;
                    CharSequence label = Archive.typeLabel(n);
                    SQLiteDatabase db = DatabaseHolder.db;
                    // retitle the archive entries that still carry the old default title
                    Cursor cursor = db.rawQuery("SELECT _id FROM archive WHERE page=0 AND title=? AND content=? ORDER BY position", DatabaseHolder.argsOf((String) label, TextHelper.intToString(n)));
                    // Ids are collected and the cursor closed before any row is updated, so rows
                    // are not rewritten while the query result is being read.
                    int count = cursor.getCount();
                    long[] ids = new long[count];
                    if (count > 0) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            ids[i] = cursor.getLong(0);
                            i++;
                        }
                    }
                    cursor.close();
                    values.clear();
                    values.put("title", (String) text);
                    for (int i = 0; i < count; i++) {
                        db.update("archive", values, "_id=" + ids[i], null);
                    }
                }
                // n is reassigned to the index here, because inside the block above it held the
                // content type.
                InputHandlerBase.categoryNames[n = renameDialog.index] = renameDialog.newName;
                // The settings entry keyed by the index string gets the new title only if it is
                // present and its title differs.
                Preference preference = renameDialog.settings.findPreferenceInScreen("names", DisplayHelper.intToString(n));
                if (preference != null) {
                    text = renameDialog.newName;
                    if (!TextUtils.equals(text, preference.getTitle())) {
                        preference.setTitle(text);
                    }
                }
                renameDialog.dismissInternal(false, false, false);
                break;
            case 13:
                // Kind 13 forwards the click to the wrapped listener first, then dismisses the
                // snackbar.
                ClickDispatcher2 listener = (ClickDispatcher2) first;
                listener.onClick(view);
                ((CustomSnackbar) second).dismiss();
                break;

            default:
                ToolbarWidgetWrapper toolbar = ((ToolbarWidgetWrapper) second);
                Window.Callback callback = toolbar.mWindowCallback;
                // The menu item is dispatched only when a window callback is set and the toolbar's
                // menu is prepared; otherwise the click does nothing.
                if ((callback != null)
                    && toolbar.mMenuPrepared) {
                    callback.onMenuItemSelected(0, (ActionMenuItem) first);
                }
                break;
        }
    }

}
