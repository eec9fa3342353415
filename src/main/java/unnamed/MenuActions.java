/*
 * Maps menu ids to title string resources and reads user-defined actions saved in the app's
 * startup preferences.
 */
package unnamed;

import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

public final class MenuActions {
    public Calc calc;
    public static boolean isLoaded;
    /**
     * Read once when the class loads, falling back to a fixed default string when the preference
     * is missing.
     */
    public static String pendingAction = MyApp.startPrefs.getString("user_action", "000000000000000");
    public int columnIndex;
    public int rowIndex;
    public CharSequence label;

    public static int menuTitleRes(int id) {
        // Ids 3 through 11 have their own titles; every other id, including negative ones, gets
        // the create title.
        switch (id) {
            case 3: return R.string.list;
            case 4: return R.string.themes;
            case 5: return R.string.undo;
            case 6: return R.string.redo;
            case 7: return R.string.result;
            case 8: return R.string.call_keyboard;
            case 9: return R.string.manual;
            case 10: return R.string.history;
            case 11: return R.string.settings;
            default: return R.string.create;
        }
    }

    // The stored value holds two parts separated by '|'
    public static CharSequence[] loadUserAction(int index) {
        // Returns null when no action is stored under this index; a stored value must contain '|',
        // since the split uses its first occurrence and a missing one leaves no valid end index.
        String action = MyApp.startPrefs.getString("user_action" + index, null);
        if (action != null) {
            int sep = action.indexOf('|');
            return new CharSequence[] {
                    action.subSequence(0, sep),
                    action.subSequence(sep + 1, action.length())
            };
        }
        return null;
    }
}
