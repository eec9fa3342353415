package unnamed;

import com.braratro.calc.MyApp;

/**
 * Texts kept in the start preferences, with the text a fresh install starts from.
 */
public final class StringStore {

    /**
     * The stored text of the key; "functions_list" starts as the functions most often used, one a line.
     */
    public static String get(String key) {
        return MyApp.startPrefs.getString(key, key.equals("functions_list")
                ? "sin\ncos\ntan\nlog\nexp\nabs\nround\nsum\navg\nmax\nmin" : "");
    }
}
