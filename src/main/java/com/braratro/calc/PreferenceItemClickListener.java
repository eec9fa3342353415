/*
 * Stores the choice picked in a settings list and refreshes the summary of the matching
 * preference. The chosen position is saved under index firstIndex + extraCount. The preference to
 * refresh is found by the string key of firstIndex on the screen of the "calculations" fragment.
 */
package com.braratro.calc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import unnamed.GroupInfo;
import unnamed.PreferenceStore;
import unnamed.DisplayHelper;

/** Обработчик нажатия на пункт списка настроек. */

public final class PreferenceItemClickListener implements AdapterView.OnItemClickListener
{public final GroupInfo group;public final Context context;
public PreferenceItemClickListener(GroupInfo group, Context context)
{
this.group = group;
this.context = context;
}

@Override public void onItemClick(AdapterView parent, View clickedItem, final int position, long id)
{
final GroupInfo group = this.group;
// Сохранение выбора
PreferenceStore.putInt(group.firstIndex + group.extraCount, position);
final Context context = this.context;
if(context instanceof AppSettings)
{// Обновление сводки настройки
// Runs only when the host is AppSettings. The fragment must be present, and the preference found
// must be a RoundingPreferences, because both are used straight away.
PreferenceFragmentCompat calculation = (AppSettings.SettingsFragment) ((AppSettings) context).fragmentManager.findFragmentByTag("calculations");
String key = DisplayHelper.intToString(group.firstIndex);
PreferenceManager manager = calculation.getPreferenceManager();
Preference preference = null;
if(manager!=null)
{
PreferenceGroup screen = manager.getPreferenceScreen();
if(screen!=null) preference = screen.findPreference(key);
}
RoundingPreferences item = (RoundingPreferences) preference;
item.refreshSummary();
}
}
}
