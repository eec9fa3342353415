/*
 * Routes popup-menu clicks to one fragment by type: 0 acts on a ConstantsDialog, 1 forwards to a
 * Performer, 2 drives a ColorPaletteDialog, and any other value a ColorSchemeDialog. The target
 * must have the class its type expects, or the cast throws. Every path returns true, so each click
 * is reported as consumed, even for item ids that no branch handles.
 */
package unnamed;

import android.view.View;
import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.PopupMenu;

import com.braratro.calc.ColorPreference;
import com.braratro.calc.FileSelector;
import com.braratro.calc.Performer;
import com.braratro.calc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Fragment target;
    public final int type;

    public MenuClickListener(int i, Fragment baseFragment) {
        this.type = i;
        this.target = baseFragment;
    }

    /**
     * Ignores the ContextProvider and always uses type 0 with the dialog as target.
     */
    public MenuClickListener(ContextProvider contextProvider, ConstantsDialog constantsDialog) {
        this.type = 0;
        this.target = constantsDialog;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        List singletonList = null;
        int i = this.type;
        Fragment baseFragment = this.target;
        switch (i) {
            case 0:
                ConstantsDialog constantsDialog = (ConstantsDialog) baseFragment;
                int itemId = menuItem.getItemId();
                // Items 0 and 1 set delete mode 2 and 3. Item 2 copies the resolved text to the
                // clipboard. Item 3 hands that text to the host with code 8, then dismisses the
                // dialog.
                if (itemId != 0) {
                    if (itemId != 1) {
                        if (itemId != 2) {
                            if (itemId == 3) {
                                constantsDialog.host.onTextResult(ContextProvider.resolve(constantsDialog), 8);
                                constantsDialog.dismissInternal(false, false, false);
                            }
                        } else {
                            CalcUtils.setClipboardText(ContextProvider.resolve(constantsDialog));
                        }
                    } else {
                        constantsDialog.setDeleteMode(3);
                    }
                } else {
                    constantsDialog.setDeleteMode(2);
                }
                return true;
            case 1:
                ((Performer) baseFragment).handleMenuItem(menuItem);
                return true;
            case 2:
                ColorPaletteDialog colorPaletteDialog = (ColorPaletteDialog) baseFragment;
                int itemId2 = menuItem.getItemId();
                // The item id indexes the table from ListUtil.codes(58), and the hash of that
                // entry picks the action. An id beyond the table throws before any action runs.
                int hashInt = ListUtil.hashInt(ListUtil.codes(58)[itemId2]);
                // Hashes 0 and 35 run the same steps. They create a fresh checkedItems array sized
                // to the palette and set menuMode -2 or -1 on the adapter's owner. Then every row
                // is refreshed with payload "3" and the options button is updated.
                if (hashInt != 0) {
                    if (hashInt == 26) {
                        // Hash 26 only fills its submenu: calc entries 52 and 53, then options 1
                        // and 40.
                        SubMenu subMenu = menuItem.getSubMenu();
                        CommandMenu objectRouter = new CommandMenu(subMenu);
                        objectRouter.addCalcMenu(52);
                        objectRouter.addCalcMenu(53);
                        objectRouter.addOptionsMenu(1);
                        objectRouter.addOptionsMenu(40);
                    } else if (hashInt == 35) {
                        int size = colorPaletteDialog.colorEntries.size();
                        colorPaletteDialog.checkedItems = new boolean[size];
                        ColorAdapter colorAdapter = colorPaletteDialog.adapter;
                        ((ColorPaletteDialog) colorAdapter.owner).menuMode = -1;
                        colorAdapter.notifyRangeChanged(0, "3", colorAdapter.getItemCount());
                        colorPaletteDialog.updateOptionsButton();
                    } else if (hashInt == 39) {
                        String obj = CalcUtils.getClipboardText().toString();
                        ArrayList arrayList = new ArrayList();
                        // If parseEntries returns true, the clipboard text is kept as it is. If it
                        // returns false but some entries were parsed, the text is rebuilt from
                        // them. An empty list ends here in either case, with nothing changed.
                        if (ColorPaletteDialog.parseEntries(obj, arrayList)) {
                            if (arrayList.isEmpty()) {
                                return true;
                            }
                        } else if (arrayList.isEmpty()) {
                            return true;
                        } else {
                            obj = ColorPaletteDialog.serializeEntries(arrayList);
                        }
                        // Pasted entries are appended, and the stored string is updated at the old
                        // last index. Example: with 10 entries and 3 pasted, updateColorString
                        // gets 9 and the rows are inserted at positions 10 to 12.
                        int size2 = colorPaletteDialog.colorEntries.size();
                        int size3 = arrayList.size();
                        ColorPaletteDialog.updateColorString(obj, size2 - 1, 1);
                        ColorPreference.applyStylingColors(colorPaletteDialog.settings);
                        colorPaletteDialog.colorEntries.addAll(size2, arrayList);
                        colorPaletteDialog.adapter.notifyInserted(size2, size3);
                        // If nothing is selected yet, the current preference color is looked up in
                        // the enlarged list and marked with state "1" when found.
                        if (ColorPaletteDialog.selectedPosition == -1) {
                            int findIndexOfColor = colorPaletteDialog.findIndexOfColor(colorPaletteDialog.preference.colorValue);
                            ColorPaletteDialog.selectedPosition = findIndexOfColor;
                            if (findIndexOfColor != -1) {
                                colorPaletteDialog.adapter.setItemState(findIndexOfColor, "1");
                            }
                        }
                        ToastUtil.show(null, R.string.abc_action_mode_done);
                    } else if (hashInt != 51) {
                        if (hashInt == 52) {
                            ColorPaletteDialog.startExportOrImport(colorPaletteDialog, true);
                        } else if (hashInt == 53) {
                            // If the current color is already in the palette, the editor opens
                            // with color 0 and radio id 0. Otherwise it starts from that color
                            // with rb2 checked. Both use editor mode 1.
                            boolean z = colorPaletteDialog.findIndexOfColor(colorPaletteDialog.preference.colorValue) >= 0;
                            new ColorEditDialog(new ColorEntry("", z ? 0 : colorPaletteDialog.preference.colorValue), 1, z ? 0 : R.id.rb2).show(colorPaletteDialog.getParentFragmentManager(), "color_editor");
                        } else if (hashInt == 54) {
                            // Mode 2 edits the selected entry, so selectedPosition must be a valid
                            // index; -1 throws.
                            new ColorEditDialog((ColorEntry) colorPaletteDialog.colorEntries.get(ColorPaletteDialog.selectedPosition), 2, R.id.rb2).show(colorPaletteDialog.getParentFragmentManager(), "color_editor");
                        }
                    } else {
                        ColorPaletteDialog.startExportOrImport(colorPaletteDialog, false);
                    }
                } else {
                    int size4 = colorPaletteDialog.colorEntries.size();
                    colorPaletteDialog.checkedItems = new boolean[size4];
                    ColorAdapter colorAdapter2 = colorPaletteDialog.adapter;
                    ((ColorPaletteDialog) colorAdapter2.owner).menuMode = -2;
                    colorAdapter2.notifyRangeChanged(0, "3", colorAdapter2.getItemCount());
                    colorPaletteDialog.updateOptionsButton();
                }
                return true;
            default:
                ColorSchemeDialog colorSchemeDialog = (ColorSchemeDialog) baseFragment;
                ArrayList arrayList2 = colorSchemeDialog.schemes;
                // Item 1 enters action mode -1 with a fresh selection array. Items 2 and 3 open
                // the editor with -11 and -12. Item 4 enters action mode -2.
                switch (menuItem.getItemId()) {
                    case 1:
                        ColorSchemeDialog.setActionMode(colorSchemeDialog, -1);
                        colorSchemeDialog.selection = new boolean[arrayList2.size()];
                        colorSchemeDialog.schemeAdapter.setSelected(-1);
                        return true;
                    case 2:
                        colorSchemeDialog.showEditDialog(-11);
                        return true;
                    case 3:
                        colorSchemeDialog.showEditDialog(-12);
                        return true;
                    case 4:
                        ColorSchemeDialog.setActionMode(colorSchemeDialog, -2);
                        return true;
                    case 5:
                        SubMenu subMenu2 = menuItem.getSubMenu();
                        // Ids 6 to 10 are handled below and are not added in id order.
                        subMenu2.add(0, 6, 0, R.string.precision);
                        subMenu2.add(0, 7, 0, R.string.mantissa);
                        subMenu2.add(0, 9, 0, R.string.exp_notation);
                        subMenu2.add(0, 8, 0, R.string.smart_rounding);
                        subMenu2.add(0, 10, 0, R.string.priority);
                        return true;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // Items 6 to 10 write the evaluator's current value into a field of the
                        // selected scheme. The fields are precision 1, mantissa 2, display mode 3,
                        // unlimited precision 4 (stored as 1 or 0) and operator code 5.
                        int i8 = ColorSchemeDialog.selectedIndex;
                        int itemId3 = menuItem.getItemId();
                        StringBuilder resetAndAppend = CalcUtils.resetAndAppend((CharSequence) arrayList2.get(ColorSchemeDialog.selectedIndex));
                        // The fields follow the first char 166 in the copied scheme text.
                        int indexOf = TextUtils.indexOf(resetAndAppend, (char) 166);
                        int start = 0;
                        int value;
                        int fieldCount;
                        // Each setting sits in its own '_'-separated field after the marker character
                        if (itemId3 == 10) {
                            value = ExpressionEvaluator.operatorCode;
                            fieldCount = 5;
                        } else if (itemId3 == 6) {
                            value = ExpressionEvaluator.precision;
                            fieldCount = 1;
                        } else if (itemId3 == 7) {
                            value = ExpressionEvaluator.mantissaDigits;
                            fieldCount = 2;
                        } else if (itemId3 == 8) {
                            value = ExpressionEvaluator.unlimitedPrecision ? 1 : 0;
                            fieldCount = 4;
                        } else if (itemId3 == 9) {
                            value = ExpressionEvaluator.displayMode;
                            fieldCount = 3;
                        } else {
                            value = 0;
                            fieldCount = itemId3;
                        }
                        // Each pass moves start past the previous delimiter and finds the next
                        // '_', so after n passes [start, indexOf) is field n. Example: after the
                        // marker comes "12_3_0_1_0_"; precision (field 1) ends on "12", and
                        // operator code (field 5) ends on the last "0".
                        for (int i9 = 0; i9 < fieldCount; i9++) {
                            start = indexOf + 1;
                            indexOf = TextUtils.indexOf(resetAndAppend, '_', start);
                        }
                        // The target field must be followed by '_'. Otherwise indexOf is -1 and
                        // replace throws.
                        resetAndAppend.replace(start, indexOf, String.valueOf(value));
                        ToastUtil.show(null, R.string.saved);
                        // i8 is the selectedIndex read before the edit. The entry is replaced,
                        // saved and committed with code 6.
                        arrayList2.set(i8, resetAndAppend.toString());
                        colorSchemeDialog.saveSchemes();
                        colorSchemeDialog.commitChange(6);
                        return true;
                    case 11:
                        SubMenu subMenu3 = menuItem.getSubMenu();
                        // Ids 12 to 17 are handled below; import (17) is added before export (16).
                        subMenu3.add(0, 12, 0, R.string.day_theme);
                        subMenu3.add(0, 13, 0, R.string.night_theme);
                        subMenu3.add(0, 14, 0, android.R.string.copy);
                        subMenu3.add(0, 15, 0, android.R.string.paste);
                        subMenu3.add(0, 17, 0, R.string.import_);
                        subMenu3.add(0, 16, 0, R.string.export);
                        return true;
                    case 12:
                        // Modes 1 and 2 pick the day or night scheme. The confirm button is
                        // hidden while picking.
                        ColorSchemeDialog.actionMode = 1;
                        colorSchemeDialog.titleView.setText(R.string.day_theme);
                        colorSchemeDialog.confirmButton.setVisibility(View.GONE);
                        colorSchemeDialog.selectSchemesOfMode();
                        colorSchemeDialog.schemeAdapter.setSelected(1);
                        return true;
                    case 13:
                        ColorSchemeDialog.actionMode = 2;
                        colorSchemeDialog.titleView.setText(R.string.night_theme);
                        colorSchemeDialog.confirmButton.setVisibility(View.GONE);
                        colorSchemeDialog.selectSchemesOfMode();
                        colorSchemeDialog.schemeAdapter.setSelected(2);
                        return true;
                    case 14:
                        // Item 14 hides the confirm button and enters adapter mode 3 with a fresh
                        // selection array, without changing actionMode.
                        colorSchemeDialog.confirmButton.setVisibility(View.GONE);
                        colorSchemeDialog.selection = new boolean[arrayList2.size()];
                        colorSchemeDialog.schemeAdapter.setSelected(3);
                        return true;
                    case 15:
                        // A null result leaves the list untouched. Otherwise the text is split on
                        // semicolons, each part is appended as a scheme, and the change is
                        // committed with code 5.
                        String parsed = ColorSchemeDialog.importSchemes(DisplayHelper.getClipboardText());
                        if (parsed != null) {
                            ToastUtil.show(null, R.string.abc_action_mode_done);
                            singletonList = Arrays.asList(CalcUtils.splitSemicolon(parsed, -1));
                        }
                        if (singletonList != null) {
                            int size5 = arrayList2.size();
                            arrayList2.addAll(size5, singletonList);
                            colorSchemeDialog.schemeAdapter.notifyInserted(size5, singletonList.size());
                            colorSchemeDialog.commitChange(5);
                        }
                        return true;
                    case 16:
                        Activity activity = colorSchemeDialog.getActivity();
                        // The export title is the themes text followed by the count, e.g. " [4]"
                        // for four schemes.
                        StringBuilder resetAndAppend3 = CalcUtils.resetAndAppend(colorSchemeDialog.getString(R.string.themes));
                        resetAndAppend3.append(' ');
                        resetAndAppend3.append('[');
                        resetAndAppend3.append(arrayList2.size());
                        resetAndAppend3.append(']');
                        // Exports the static colorSchemes value under the "themes" tag, the same
                        // tag the file picker uses for item 17.
                        BackupExporter.export(activity, DisplayHelper.snapshot(resetAndAppend3), ColorSchemeDialog.colorSchemes, "themes");
                        return true;
                    case 17:
                        FileSelector.showFilePicker(colorSchemeDialog.getActivity(), "themes");
                        return true;
                    default:
                        return true;
                }
        }
    }
}
