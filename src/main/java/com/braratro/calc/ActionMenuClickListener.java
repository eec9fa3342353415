/*
 * Handles taps on the unit list dialog's options button, choosing the action from the host's
 * optionsState. A state of -1 deletes the selected units at once. A state of 0 builds a popup menu
 * whose items depend on multi-select mode, whether converter 5 is selected, the cursor's row
 * count, the clipboard text and the host's current position. Any other state does nothing. Item
 * clicks go to ConverterMenuItemListener, which receives isRealMenu as its allowClone flag.
 */
package com.braratro.calc;

import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Arrays;

import unnamed.CalcUtils;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final UnitConverter.UnitListDialog host;

    public ActionMenuClickListener(UnitConverter.UnitListDialog fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        UnitConverter.UnitListDialog fragment = host;
        switch(fragment.optionsState) {
            default: return;
            // ConverterMenuItemListener sets -1 when Delete is picked, so the next tap on the same
            // button carries out the deletion.
            case -1:
                fragment.deleteSelected();
                return;
            case 0:
                PopupMenu pm = new PopupMenu(fragment.context, v);
                Menu menu = pm.getMenu();
                // False only for converter 5. That hides create, paste and delete, and labels item
                // 4 Rename instead of Change.
                boolean isRealMenu = UnitConverter.selectedConverter != 5;

                // In multi-select mode unitCount is recounted on every tap from the selection
                // flags. For example, flags {true, false, true} give 2.
                if(fragment.multiSelect) {
                    fragment.unitCount = 0;
                    for(boolean b : fragment.selection) {
                        if(b) {
                            fragment.unitCount++;
                        }
                    }
                    // Nothing selected: act on all items
                    if(fragment.unitCount == 0) {
                        fragment.unitCount = fragment.selection.length;
                        Arrays.fill(fragment.selection, true);
                        fragment.adapter.notifyItemRangeChanged(0, fragment.unitCount, "4");
                    }
                    // Item ids must match the cases in ConverterMenuItemListener. The third
                    // argument sets display order, not the id.
                    menu.add(0, 0, 0, R.string.delete) ;
                    menu.add(0, 9, 9, android.R.string.copy);
                    menu.add(0, 15, 10, R.string.rename);
                    menu.add(0, 10, 11, R.string.share);
                    menu.add(0, 12, 13, R.string.clone);
                    menu.add(0, 13, 14, R.string.export);
                } else {
                    if(isRealMenu) {
                        menu.add(0, 1, 1, R.string.create);
                        if(fragment.cursor.getCount() > 0) {
                            menu.add(0, 7, 7, R.string.multi_choice);
                        }
                        // Paste is offered only for clipboard text in the unit export format
                        CharSequence s = CalcUtils.getClipboardText();
                        if(!TextUtils.isEmpty(s) && s.charAt(0) == '\u276e') {
                            menu.add(0, 11, 8, android.R.string.paste);
                        }
                    }
                    // A position of 0 or more means one unit is current, so per-unit items are
                    // added.
                    if(fragment.position >= 0) {
                        if(isRealMenu) {
                            menu.add(0, 0, 0, R.string.delete);
                        }
                        menu.add(0, 4, 4, UnitConverter.selectedConverter == 5 ? R.string.rename : R.string.change);
                        // This submenu starts empty; ConverterMenuItemListener fills it when item
                        // 14 is clicked.
                        menu.addSubMenu(0, 14, 14, R.string.abc_action_menu_overflow_description);
                    }
                }
                pm.setOnMenuItemClickListener(new ConverterMenuItemListener(fragment, isRealMenu));
                pm.show();
                return;
        }
    }
}
