/*
 * Routes a view click to one of many targets, chosen by an integer type fixed at construction. The
 * target is stored as Object and cast in onClick to the class that type expects, so a mismatched
 * pair fails with ClassCastException only when clicked. Most cases close a dialog or screen,
 * forward to a method of the target, or toggle a mode. A few do real work: deleting an archive
 * page from the database, saving an archive entry's name and mode, rewriting the saved tax-rate
 * list in preferences, and sending alert button messages.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.material.textfield.TextInputLayout;
import com.braratro.calc.AppSettings;
import com.braratro.calc.Archive;
import com.braratro.calc.ArchiveTouchListener;
import com.braratro.calc.FileManager;
import com.braratro.calc.First;
import com.braratro.calc.History;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;
import com.braratro.calc.ResultView;
import com.braratro.calc.TaxView;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Cast in onClick to the class that matches type.
     */
    public final Object target;
    public final int type;

    /**
     * Uses type 28, which has no case of its own and so reaches the default branch; a null target
     * is rejected here rather than at click time.
     */
    public ClickDispatcher2(ClickTarget target) {
        this.type = 28;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Nothing checks that obj has the class that type casts it to.
     */
    public ClickDispatcher2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ModeCloser) this.target).close();
                return;
            case 1:
                AlertButtonController alert = (AlertButtonController) this.target;
                Message obtain = null;
                // Only the clicked button that has a message sends one; Message.obtain makes a
                // copy, so the stored message stays usable for later clicks.
                if (view == alert.positiveButton && alert.positiveMessage != null) {
                    obtain = Message.obtain(alert.positiveMessage);
                } else if (view == alert.negativeButton && alert.negativeMessage != null) {
                    obtain = Message.obtain(alert.negativeMessage);
                } else if (view == alert.neutralButton && alert.neutralMessage != null) {
                    obtain = Message.obtain(alert.neutralMessage);
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Whichever view was clicked, message 1 carrying the dialog is posted to the
                // alert's handler, even when no button message was sent.
                alert.handler.obtainMessage(1, alert.dialog).sendToTarget();
                return;
            case 2:
                ((AppSettings) this.target).finish();
                return;
            case 3:
                Archive archive = (Archive) this.target;
                // Mode 0 closes the archive screen; in any other mode the click only turns off an
                // active action handler and does nothing if it is already off.
                if (archive.mode == 0) {
                    archive.finish();
                    return;
                } else if (archive.actionHandler.isActive()) {
                    archive.actionHandler.setActive(false);
                    return;
                } else {
                    return;
                }
            case 4:
                // Deletes the archive row being edited.
                int i = ((ArchiveTouchListener) this.target).archive.editingPosition;
                ((ArchiveTouchListener) this.target).archive.selectionActive = false;
                int i2 = Archive.selectedPosition;
                // Keeps the static selection on the same item: deleting the selected row clears it
                // to -1, and deleting an earlier row shifts it down by one, e.g. deleting row 2
                // while row 5 is selected leaves 4.
                if (i == i2) {
                    Archive.selectedPosition = -1;
                } else if (i < i2) {
                    Archive.selectedPosition = i2 - 1;
                }
                ((ArchiveTouchListener) this.target).archive.titles.remove(i);
                int q = DatabaseHolder.pageOf(i);
                // With currentId 0, the queried assistant rows and the page's archive rows are
                // deleted inside one transaction, and each assistant delete count is subtracted
                // from assistantCount; otherwise removePage does the removal.
                if (Archive.currentId == 0) {
                    Cursor s = DatabaseHolder.query(q, new String[]{""});
                    SQLiteDatabase sQLiteDatabase = DatabaseHolder.db;
                    sQLiteDatabase.beginTransaction();
                    while (s.moveToNext()) {
                        DatabaseHolder.assistantCount -= sQLiteDatabase.delete("assistant", "" + s.getInt(0), null);
                    }
                    sQLiteDatabase.delete("archive", MiscUtils.joinClause(q, q, "", " OR page="), null);
                    // Runs after the deletes and before the transaction is marked successful, so
                    // it is part of the same transaction.
                    DatabaseHolder.shiftPages(i, DatabaseHolder.cursor);
                    s.close();
                    sQLiteDatabase.setTransactionSuccessful();
                    sQLiteDatabase.endTransaction();
                } else {
                    DatabaseHolder.removePage(DatabaseHolder.cursor, q, i);
                }
                // The shared cursor is closed and then refreshed for the current id before the
                // adapter is told about the removal.
                DatabaseHolder.cursor.close();
                DatabaseHolder.refresh(Archive.currentId);
                ((ArchiveTouchListener) this.target).archive.adapter.notifyItemRemoved(i);
                ((ArchiveTouchListener) this.target).archive.closeButton.setVisibility(View.GONE);
                Toasts.show(null, R.string.deleted);
                return;
            case 5:
                EntrySaveClick saveClick = (EntrySaveClick) this.target;
                // The name is normalized first, then checked for blank and for the 200-character
                // limit before anything is written.
                Spannable spannable = (Spannable) TextHelper.normalize(((EntryDialog) saveClick.dialog).nameField.getText());
                int selectedItemPosition = ((EntryDialog) saveClick.dialog).modeSpinner.getSelectedItemPosition();
                if (TextUtils.isEmpty(spannable)) {
                    Toasts.show(null, R.string.blank_field);
                    return;
                } else if (((EntryDialog) saveClick.dialog).nameField.length() > 200) {
                    // Over 200 characters, the selection is set at 200 in the normalized text and
                    // an error shown, and the dialog stays open.
                    Selection.setSelection(spannable, 200);
                    Toasts.show(null, R.string.error);
                    return;
                } else {
                    boolean dismiss = true;
                    // When editing, a changed name is reported with code 3 and a changed mode is
                    // written to settings; the dialog closes if either changed and stays open if
                    // neither did.
                    if (((EntryDialog) saveClick.dialog).editing) {
                        boolean changed;
                        if (!TextUtils.equals(((EntryDialog) saveClick.dialog).originalName, spannable)) {
                            ((EntryDialog) saveClick.dialog).resultListener.onTextResult(DisplayHelper.toPlainString(spannable), 3);
                            changed = true;
                        } else {
                            changed = false;
                        }
                        if (selectedItemPosition != ((EntryDialog) saveClick.dialog).originalMode) {
                            int selected = Archive.selectedPosition;
                            // The spinner position indexes the table {1, 2, 6, 7, 10, 15}, e.g.
                            // position 3 gives modeName(7); the table has room for positions 0 to
                            // 5 only.
                            String h = TextHelper.modeName(new int[]{1, 2, 6, 7, 10, 15}[selectedItemPosition]);
                            DatabaseHolder.updateSetting(2, ((EntryDialog) saveClick.dialog).entryId, h);
                            // Unless both the new and the old position are 5 or more, every row
                            // the query returns for this entry gets its settings reset to 0.
                            if (selectedItemPosition < 5 || ((EntryDialog) saveClick.dialog).originalMode < 5) {
                                long entryId = ((EntryDialog) saveClick.dialog).entryId;
                                String[] args = DatabaseHolder.selectionArgs;
                                // The shared selectionArgs array and ContentValues are reused, so
                                // their previous contents are overwritten here.
                                args[0] = "";
                                Cursor s2 = DatabaseHolder.query(entryId, args);
                                ContentValues contentValues = DatabaseHolder.values;
                                contentValues.clear();
                                contentValues.put("settings", (Integer) 0);
                                while (s2.moveToNext()) {
                                    DatabaseHolder.db.update("archive", contentValues, "" + s2.getInt(0), null);
                                }
                                s2.close();
                            }
                        } else {
                            dismiss = changed;
                        }
                    } else {
                        // A new entry is inserted at position count with the raw text and mode
                        // name, then reported with code 2, and the dialog always closes.
                        String obj = spannable.toString();
                        int selected2 = Archive.selectedPosition;
                        String h2 = TextHelper.modeName(new int[]{1, 2, 6, 7, 10, 15}[selectedItemPosition]);
                        DatabaseHolder.insertEntry(DatabaseHolder.count, 0L, obj, h2);
                        ((EntryDialog) saveClick.dialog).resultListener.onTextResult(obj, 2);
                    }
                    if (dismiss) {
                        ((EntryDialog) saveClick.dialog).dismissInternal(false, false, false);
                        return;
                    }
                    return;
                }
            case 6:
                ((InfoDialog) this.target).dismissInternal(false, false, false);
                return;
            case 7:
                ((ConfirmClick) this.target).dialog.confirm();
                return;
            case 8:
                SheetDialog sheetDialog = (SheetDialog) this.target;
                // Cancels a showing, cancelable sheet only if the theme's
                // windowCloseOnTouchOutside allows it; the attribute is read once, defaulting to
                // true, and then cached on the dialog.
                if (sheetDialog.cancelable && sheetDialog.isShowing()) {
                    if (!sheetDialog.closeOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = sheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        sheetDialog.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        sheetDialog.closeOnTouchOutsideSet = true;
                    }
                    if (sheetDialog.closeOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ((RoundingDialog) this.target).dismissInternal(false, false, false);
                return;
            case 10:
                ((SaveResultDialog) this.target).dismissInternal(false, false, false);
                return;
            case 11:
                RoundingDialog roundingDialog = ((RoundingOptionClick) this.target).dialog;
                // The new modes dialog receives the rounding dialog's own label and state arrays,
                // not copies, so changes made there land in those arrays.
                roundingDialog.dismissInternal(false, false, false);
                CharSequence[] charSequenceArr = roundingDialog.modeLabels;
                boolean[] zArr = roundingDialog.modeStates;
                RoundingModesDialog modesDialog = new RoundingModesDialog(0);
                modesDialog.labels = charSequenceArr;
                modesDialog.states = zArr;
                modesDialog.show(roundingDialog.getParentFragmentManager(), "rounding_modes");
                return;
            case 12:
                // The editor opened here is committed after both branches below.
                SharedPreferences.Editor edit = MyApp.preferences.edit();
                TaxDialog ratesDialog = (TaxDialog) this.target;
                // With a selection active, checked entries are removed: the unchecked ones are
                // joined with ';' and stored under key %, e.g. entries A, B, C with only B checked
                // saves "A;C".
                if (ratesDialog.selection != null) {
                    StringBuilder b = TextHelper.newBuilder();
                    // unchecked entries are the ones that are kept
                    for (int i3 = 0; i3 < ratesDialog.selection.length; i3++) {
                        if (!ratesDialog.selection[i3]) {
                            if (b.length() != 0) {
                                b.append(';');
                            }
                            b.append(ratesDialog.entries[i3]);
                        }
                    }
                    // If every entry was checked nothing is kept, so the key is removed and the
                    // popup closed; otherwise the selection state is cleared, the action button is
                    // hidden for kind 1 or relabelled for others, and the list is rebuilt from the
                    // saved text.
                    if (b.length() == 0) {
                        edit.remove("%");
                        ratesDialog.savedValue = null;
                        ratesDialog.popup.dismiss();
                    } else {
                        ratesDialog.savedValue = b.toString();
                        edit.putString("%", ratesDialog.savedValue);
                        ratesDialog.checkedCount = 0;
                        ratesDialog.checkedItems.clear();
                        ratesDialog.selection = null;
                        int i4 = ratesDialog.kind;
                        Button button = ratesDialog.actionButton;
                        if (i4 == 1) {
                            button.setVisibility(View.GONE);
                        } else {
                            button.setText(R.string.rounding_);
                        }
                        ratesDialog.showEntries(ratesDialog.savedValue);
                        ratesDialog.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Without a selection the button opens a rounding dialog for this kind with an
                    // empty string, then closes the popup.
                    String str2 = "";
                    if (ratesDialog.kind == 0) {
                        if (TaxView.rateText.isEmpty()) {
                            str2 = "";
                        }
                    }
                    RoundingDialog.newInstance(str2, ratesDialog.kind).show(ratesDialog.getParentFragmentManager(), "");
                    ratesDialog.popup.dismiss();
                }
                // commit writes synchronously and runs even when only a dialog was opened and
                // nothing was changed.
                edit.commit();
                return;
            case 13:
                TextInputLayout layout = ((ClearTextDelegate) this.target).textInputLayout;
                Editable text = layout.getEditText().getText();
                // getText can return null; the end icon state is refreshed either way.
                if (text != null) {
                    text.clear();
                }
                layout.refreshEndIconDrawableState();
                return;
            case 14:
                ((MessageDialog) this.target).dismissInternal(false, false, false);
                return;
            case 15:
                CellEditFragment editDialog = (CellEditFragment) this.target;
                // The status picks the outcome: 1 saves, 2 reports no changes, 0 reports a blank
                // field, and any other value does nothing.
                int status = editDialog.validateInput();
                if (status == 1) {
                    editDialog.saveRecord();
                    return;
                }
                if (status == 2) {
                    Toasts.show(null, R.string.no_changes);
                    return;
                } else {
                    if (status == 0) Toasts.show(null, R.string.blank_field);
                    return;
                }
            case 16:
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                DropdownDelegate.toggleDropdown(dropdownDelegate, (AutoCompleteTextView) dropdownDelegate.textInputLayout.getEditText());
                return;
            case 17:
                FileManager fileManager = (FileManager) this.target;
                int backStack = fileManager.getSupportFragmentManager().getBackStackEntryCount();
                // With an empty back stack the screen closes; otherwise one back step is taken and
                // the path display reset to the current folder's path.
                if (backStack == 0) {
                    fileManager.finish();
                    return;
                } else {
                    fileManager.onBackPressed();
                    fileManager.showPath(fileManager.currentFolder.path);
                    return;
                }
            case 18:
                ((History) this.target).exitOnBack();
                return;
            case 19:
                ((SearchHandler) this.target).run();
                return;
            case 20:
                DatePickerPanel picker = (DatePickerPanel) this.target;
                int i5 = picker.selectorMode;
                // Swaps selector modes 1 and 2; any other mode is left as it is.
                if (i5 == 2) {
                    picker.setSelectorMode(1);
                    return;
                } else if (i5 == 1) {
                    picker.setSelectorMode(2);
                    return;
                } else {
                    return;
                }
            case 21:
                NotepadFragment noteSheet = (NotepadFragment) this.target;
                noteSheet.snackbar.dismiss();
                First.toggleKeyboard(noteSheet.noteField, true);
                return;
            case 22:
                PasswordToggleDelegate passwordDelegate = (PasswordToggleDelegate) this.target;
                TextInputLayout passwordLayout = passwordDelegate.textInputLayout;
                EditText editText2 = passwordLayout.getEditText();
                if (editText2 != null) {
                    // The selection end is saved before the transformation method is swapped and
                    // restored afterwards if it is not negative.
                    int selectionEnd = editText2.getSelectionEnd();
                    // Hidden text is revealed by clearing the transformation; visible text is
                    // masked again.
                    if (PasswordToggleDelegate.isPasswordHidden(passwordDelegate)) {
                        editText2.setTransformationMethod(null);
                    } else {
                        editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText2.setSelection(selectionEnd);
                    }
                    passwordLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 23:
                ((Preference) this.target).performClick();
                return;
            case 24:
                // Toggles only when mode is positive or pointerIndex is below 8, e.g. mode 0 with
                // pointerIndex 9 ignores the click.
                if (ResultView.mode > 0 || ResultView.pointerIndex < 8) {
                    ((ResultView) this.target).toggleMode();
                    return;
                }
                return;
            case 25:
                TaxView taxView = (TaxView) this.target;
                // Copies and confirms only when there is a tax amount.
                if (!taxView.taxAmount.isEmpty()) {
                    TextHelper.copy(taxView.taxAmount);
                    Toasts.showShort(R.string.copied);
                    return;
                }
                return;
            case 26:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 27:
                ((ActionListDialog) this.target).dismissInternal(false, false, false);
                return;
            case 31:
                // The options button of the colour schemes: the menu, or in an action mode its
                // confirmation.
                ColorSchemeDialog schemeDialog = (ColorSchemeDialog) this.target;
                if (ColorSchemeDialog.actionMode == 0) schemeDialog.showOptionsMenu(view);
                else schemeDialog.confirmAction();
                return;
            case 29:
                // The options button of the palette: the menu, or delete or copy what is checked.
                ColorPaletteDialog palette = (ColorPaletteDialog) this.target;
                if (palette.menuMode == 0) palette.showPopupMenu(view);
                else if (palette.menuMode == -1) palette.deleteSelected();
                else palette.copySelected();
                return;
            case 30:
                // The palette's OK: applies the selected colour, or only closes with none selected.
                ColorPaletteDialog picked = (ColorPaletteDialog) this.target;
                if (ColorPaletteDialog.selectedPosition != -1) picked.applySelected();
                else picked.dismiss();
                return;
            // Type 28 from the single-argument constructor and any other unlisted type end up
            // here, so their target must be a ClickTarget.
            default:
                ((ClickTarget) this.target).handleClick(true);
                return;
        }
    }
}
