/*
 * A settings entry showing a color, whose summary is set to the name returned by
 * ColorPaletteDialog.findColorName. applyColor maps the entry's key to a slot and reads the color
 * from ColorSchemeDialog.colorState or CalcButton.buttonPalette. applyStylingColors repeats this
 * for every key on the "styling" fragment's screen, refreshing shown values. A click opens a
 * ColorPaletteDialog seeded with the title, key and current color.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;

import unnamed.CalcUtils;
import unnamed.ColorPaletteDialog;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.HostActivity;

public class ColorPreference extends Preference {

    /**
     * colorSlot is -1 for the background, -2 for the accent color, or an index 0 to 5 into
     * CalcButton.buttonPalette.
     */
    public int colorValue, colorSlot;
    
    public ColorPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyColor(this);
    }

    public static void applyStylingColors(AppSettings activity) {
        final AppSettings.SettingsFragment settingsFragment
                = (AppSettings.SettingsFragment) activity.fragmentManager.findFragmentByTag("styling");
        if (settingsFragment != null) {
            // "background" has no case of its own in applyColor and maps to slot -1.
            final String[] keys = {"background", "accent_color",
                    "0\u20139", "\u00f7\u00d7-+", "()", "%\u221a^\\!", "C", "sin"};
            for (final String key : keys) {
                // A missing preference manager or screen leaves the preference null.
                final PreferenceManager registry = settingsFragment.getPreferenceManager();
                Preference preference = null;
                if (registry != null) {
                    final PreferenceGroup rootGroup = registry.getPreferenceScreen();
                    if (rootGroup != null) {
                        preference = rootGroup.findPreference(key);
                    }
                }
                applyColor((ColorPreference) preference);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void applyColor(ColorPreference colorPref) {
        final int index;
        // Keys without a case, including "background", fall to -1.
        switch (colorPref.getKey()) {
            case "accent_color":
                index = -2;
                break;
            case "0\u20139":
                index = 0;
                break;
            case "\u00f7\u00d7-+":
                index = 1;
                break;
            case "()":
                index = 2;
                break;
            case "%\u221a^\\!":
                index = 3;
                break;
            case "C":
                index = 4;
                break;
            case "sin":
                index = 5;
                break;
            default:
                index = -1; //means the default color
        }
        colorPref.colorSlot = index;
        // Loads the palette from preferences the first time it is needed, before it is indexed
        // below.
        if (CalcButton.buttonPalette == null) {
            Calc.applyPreferences(MyApp.preferences, 21);
        }
        final ColorState colorState = ColorSchemeDialog.colorState;
        // For example, key "()" maps to slot 2 and shows buttonPalette[2].
        final int colorValue = index == -1 ? colorState.background
                : (index == -2 ? colorState.accentColor : CalcButton.buttonPalette[index]);
        colorPref.colorValue = colorValue;
        colorPref.setSummary(ColorPaletteDialog.findColorName(colorValue));
    }

    @Override
    public final void onClick() {
        // The dialog opens only when CalcUtils.isTimeElapsed() returns true.
        if (CalcUtils.isTimeElapsed()) {
            final CharSequence title = getTitle();
            final int colorValue = this.colorValue;
            final ColorPaletteDialog paletteDialog = new ColorPaletteDialog(0);
            paletteDialog.colorEntries = new ArrayList<>();
            paletteDialog.title = title;
            // The dialog receives the key as its message; the hosting context must be a
            // HostActivity.
            paletteDialog.message = getKey();
            paletteDialog.initialColor = colorValue;
            paletteDialog.show(((HostActivity) getContext())
                    .getSupportFragmentManager(), "colors");
        }
    }
}
