/*
 * Fills an Android Menu with items whose id is a command code. Each of the three lookups, options,
 * command and number, switches on the code, adds at most one item and reports whether it knew the
 * code. The five add methods chain the lookups with short-circuit tests, so the first table that
 * knows a code adds its item and the rest are skipped. A code that no table knows adds nothing.
 * addItem and addCalcMenu try number first, and the other three try options first.
 */
package unnamed;

import android.view.Menu;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

/**
 * Builds a context or options menu: each add puts in the item of one command code, with the code as
 * item id (MenuItems maps it back). Codes 25 and 26 open submenus. The codes fall into three tables;
 * 16, 29 and 54 stand in two, and the add methods differ in the table they look in first.
 */
public final class CommandMenu {
    public final Menu menu;

    /**
     * Every lookup adds to this menu directly; items that share an order value keep the sequence
     * in which they were added.
     */
    public CommandMenu(Menu menu) {
        this.menu = menu;
    }

    /** Copy, paste, memory, result, save and settings items. */
    public boolean options(int i) {
        Menu menu = this.menu;
        mt.b = mt.w(i);
        int id = mt.b;
        // Codes 0, 19, 24 and 38 share the Copy title, 17 and 39 share Paste, and 27 and 46 share
        // Save, so only the item id tells them apart when one is chosen.
        switch (mt.w(i)) {
            case 0:
            case 19:
            case 24:
            case 38:
                menu.add(0, id, 0, android.R.string.copy);
                return true;
            case 1:
                menu.add(0, id, 0, R.string.memory);
                return true;
            case 11:
                menu.add(0, id, 0, R.string.history);
                return true;
            case 12:
                menu.add(0, id, 0, R.string.settings);
                return true;
            case 17:
                menu.add(0, id, 0, android.R.string.paste);
                return true;
            // The SubMenu that addSubMenu returns is not kept, so this call leaves the submenu
            // with no items.
            case 25:
                menu.addSubMenu(0, id, 0, R.string.result);
                return true;
            case 26:
                menu.addSubMenu(0, id, 0, R.string.abc_action_menu_overflow_description);
                return true;
            case 27:
                menu.add(0, id, 0, R.string.save);
                return true;
            case 35:
                menu.add(0, id, 0, R.string.delete);
                return true;
            case 39:
                menu.add(0, id, 0, android.R.string.paste);
                return true;
            case 46:
                menu.add(0, id, 0, R.string.save);
                return true;
            // Code 54 also appears in number with the same title, so the table searched first does
            // not change its text.
            case 54:
                menu.add(0, id, 0, R.string.change);
                return true;
            default:
                return false;
        }
    }

    /** Items of the performer and the files; group 1 holds history, save as file, share, search and change case, group 2 undo changes. */
    public boolean command(int i) {
        Menu menu = this.menu;
        mt.b = mt.w(i);
        int id = mt.b;
        switch (mt.w(i)) {
            case 13:
                menu.add(0, id, 0, R.string.multiple_run);
                return true;
            // Order 1 puts this item after the order-0 items whatever the add sequence; group 1
            // lets it be shown or hidden together with the other group-1 items through the Menu
            // group calls.
            case 16:
                menu.add(1, id, 1, R.string.to_history);
                return true;
            case 18:
                menu.add(0, id, 0, R.string.comment);
                return true;
            // In this table code 29 is Undo changes in group 2; number gives it as Undo in group
            // 0, so the add method used decides which one appears.
            case 29:
                menu.add(2, id, 0, R.string.undo_changes);
                return true;
            case 30:
                menu.add(0, id, 0, R.string.backup);
                return true;
            case 31:
                menu.add(0, id, 0, R.string.full_backup);
                return true;
            case 32:
                menu.add(0, id, 0, R.string.restore);
                return true;
            case 34:
                menu.add(0, id, 0, R.string.info);
                return true;
            case 36:
                menu.add(1, id, 0, R.string.save_as_file);
                return true;
            case 37:
                menu.add(0, id, 0, R.string.app_name);
                return true;
            case 40:
                menu.add(0, id, 0, R.string.conclude);
                return true;
            case 41:
                menu.add(1, id, 0, R.string.share);
                return true;
            case 42:
                // The titles of 42 and 43 come from Archive.typeLabel when the menu is built, not
                // from a string resource.
                menu.add(0, id, 0, Archive.typeLabel(6));
                return true;
            case 43:
                menu.add(0, id, 0, Archive.typeLabel(2));
                return true;
            case 44:
                menu.add(0, id, 0, R.string.commands);
                return true;
            case 45:
                menu.add(0, id, 0, R.string.list);
                return true;
            case 47:
                menu.add(1, id, 0, android.R.string.search_go);
                return true;
            case 48:
                menu.add(1, id, 0, R.string.change_case);
                return true;
            case 49:
                menu.add(0, id, 0, R.string.open_file);
                return true;
            case 50:
                // Adds an item with an empty title, always shown as an action (flag 2 is
                // SHOW_AS_ACTION_ALWAYS).
                menu.add(0, id, 0, "").setShowAsActionFlags(2);
                return true;
            case 56:
                menu.add(0, id, 0, R.string.rename);
                return true;
            case 57:
                menu.add(0, id, 0, R.string.manual);
                return true;
            default:
                return false;
        }
    }

    /** Items of the number fields. */
    public boolean number(int i) {
        Menu menu = this.menu;
        mt.b = mt.w(i);
        int id = mt.b;
        switch (mt.w(i)) {
            case 2:
                menu.add(0, id, 0, R.string.swap);
                return true;
            case 3:
                // The title is read through Calc.calcHost, so code 3 must only be added while that
                // host is set.
                menu.add(0, id, 0, ((Calc) Calc.calcHost.calc).inputDisplay.resultState.answer);
                return true;
            case 4:
                menu.add(0, id, 0, R.string.zero);
                return true;
            case 5:
                menu.add(0, id, 0, R.string.change_sign);
                return true;
            case 6:
                menu.add(0, id, 0, R.string.rounding_);
                return true;
            case 7:
                menu.add(0, id, 0, R.string.reciprocal);
                return true;
            case 10:
                menu.add(0, id, 0, R.string.denominator);
                return true;
            case 14:
                menu.add(0, id, 0, R.string.to_empty);
                return true;
            case 15:
                menu.add(0, id, 0, R.string.remember);
                return true;
            // Same title as code 16 in command, but in group 0 with order 0, so it sorts among the
            // other items.
            case 16:
                menu.add(0, id, 0, R.string.to_history);
                return true;
            case 20:
                menu.add(0, id, 0, R.string.abc_toolbar_collapse_description);
                return true;
            case 21: {
                // The title is the label, a space and the count in parentheses, re-read from
                // the result rounding this item opens each time; a count of 6 gives "label (6)".
                int count = ExpressionEvaluator.constants[10];
                menu.add(0, id, 0,
                        DisplayHelper.builderOf(MyApp.instance.getText(R.string.mantissa)).append(' ')
                        .append('(').append(count).append(')').toString());
                return true;
            }
            // Built like case 21, but from entry 12; the count is taken when the menu is built, so
            // for a count of 2 the title reads "label (2)" until the next rebuild.
            case 22: {
                int count = ExpressionEvaluator.constants[12];
                menu.add(0, id, 0,
                        DisplayHelper.builderOf(MyApp.instance.getText(R.string.rounding_)).append(' ')
                        .append('(').append(count).append(')').toString());
                return true;
            }
            case 23:
                menu.add(0, id, 0, R.string.formatting);
                return true;
            case 28:
                menu.add(0, id, 0, R.string.m_m_m_m);
                return true;
            case 29:
                menu.add(0, id, 0, R.string.undo);
                return true;
            case 51:
                menu.add(0, id, 0, R.string.import_);
                return true;
            case 52:
                menu.add(0, id, 0, R.string.export);
                return true;
            case 53:
                menu.add(0, id, 0, R.string.create);
                return true;
            case 54:
                menu.add(0, id, 0, R.string.change);
                return true;
            case 55:
                menu.add(0, id, 0, R.string.color_picker);
                return true;
            default:
                return false;
        }
    }

    public void addItem(int i) {
        // Tries number, then options, then command. For example, code 29 stops at number and adds
        // Undo, while code 0 fails number and is added by options as Copy.
        if (!number(i) && !options(i)) command(i);
    }

    public void addCalcMenu(int i) {
        if (!number(i) && !options(i)) command(i);
    }

    public void addOption(int i) {
        // Tries options, then command, then number. Code 29 is found in command as Undo changes in
        // group 2, and code 16 as To history in group 1 with order 1.
        if (!options(i) && !command(i)) number(i);
    }

    public void addEditMenu(int i) {
        if (!options(i) && !command(i)) number(i);
    }

    public void addOptionsMenu(int i) {
        // Same chain as addOption and addEditMenu, so all three add the same item for any code.
        if (!options(i) && !command(i)) number(i);
    }
}
