/*
 * Handles taps in the sound selector. A new choice is saved as the "sound" int preference and
 * shown as the preference's summary. Sound settings are reapplied on every tap, including a tap on
 * the already selected item.
 */
package com.braratro.calc;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public final class SoundItemClickListener implements AdapterView.OnItemClickListener {
   public final SoundPreference.SoundSelectorDialog adapter;
   public final SoundPreference preference;

   public SoundItemClickListener(SoundPreference.SoundSelectorDialog adapter, SoundPreference preference) {
      this.adapter = adapter;
      this.preference = preference;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      SoundPreference.SoundSelectorDialog dialog = this.adapter;
      if (position != dialog.selectedIndex) {
         SharedPreferences.Editor editor = MyApp.preferences.edit();
         dialog.selectedIndex = position;
         // commit writes synchronously, so the new value is stored before applySoundSettings runs.
         editor.putInt("sound", position).commit();
         SoundPreference preference = this.preference;
         if (preference != null) {
            // The summary provider is cleared first, because setSummary throws while a provider is
            // set.
            preference.setSummaryProvider(null);
            preference.setSummary(dialog.items[position]);
         }
      }

      SoundPreference.applySoundSettings(true);
   }
}
