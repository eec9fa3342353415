/*
 * Hosts the settings screens and copies each changed shared preference into static fields of the
 * calculator's other classes. onCreate puts the root SettingsFragment under tag "0", or reuses the
 * restored one and registers the change listener. preferenceStarted pushes a nested
 * SettingsFragment for the opened screen, tagged with that screen's key, and registers the
 * listener if none is set yet. onSharedPreferenceChanged dispatches by key, while saveThemeColors
 * writes colours with the listener detached so its own writes are not dispatched back. onStop and
 * onRestart detach and reattach the listener, and InfoFragment shows an asset text page over the
 * settings frame.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import unnamed.ActivityCallbacks;
import unnamed.ChoiceDialog;
import unnamed.ClickDispatcher2;
import unnamed.ColorPaletteDialog;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.DisplayHelper;
import unnamed.ErrorHandler2;
import unnamed.ExpressionEvaluator;
import unnamed.DatabaseHolder;
import unnamed.HostActivity;
import unnamed.MathSettings;
import unnamed.Messages;
import unnamed.NotepadFragment;
import unnamed.NumberFormatDialog;
import unnamed.PreferenceNavigationListener;
import unnamed.PreferenceStartListener;
import unnamed.SettingsCallback;
import unnamed.NoteSettings;
import unnamed.TransactionHelper;
import unnamed.ValueChoiceListener;

// The Settings activity.
public class AppSettings extends HostActivity implements PreferenceStartListener, PreferenceNavigationListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsCallback, ValueChoiceListener
{
	public static final int DEFAULT_VALUE = 0;

	public FragmentManager fragmentManager;
	public Toolbar toolbar;
	/**
	 * The preferences the change listener is registered on; null until the restore path of
	 * onCreate or the first preferenceStarted sets it, and saveThemeColors relies on it being set.
	 */
	public SharedPreferences preferences;
	public CharSequence[] entries;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When the recreating flag is set, layout, toolbar and fragment setup are all skipped
		// after super.onCreate.
		if(MyApp.activityCallbacks.recreating) return;
		setContentView(R.layout.settings);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(R.string.settings);
		toolbar.setBackgroundColor(ColorSchemeDialog.colorState.toolbarColor);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new ClickDispatcher2(2, this));
		fragmentManager = getSupportFragmentManager();
		// On restore with fragments already present, the fragment tagged "0" was brought back by
		// the fragment manager, so only the listener is reattached and no second root fragment is
		// added; the cast assumes tag "0" holds a SettingsFragment.
		if(savedInstanceState != null && (fragmentManager.getFragments() != null ? fragmentManager.getFragments().size() : 0) != 0 )
		{
			preferences = ((SettingsFragment)fragmentManager.findFragmentByTag("0")).getPreferenceManager().getPreferenceScreen().getSharedPreferences();
			preferences.registerOnSharedPreferenceChangeListener(this);
			return;
		}
		FragmentManager fm = fragmentManager;
		Fragment fragment = fm.findFragmentByTag("0");
		if(fragment == null) fragment = new SettingsFragment();
		TransactionHelper transaction = new TransactionHelper(fm);
		// Tag "0" is the tag the restore path above looks up.
		transaction.replace(R.id.frame, fragment, "0", 2);
		transaction.commit(false);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.to_defaults);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Only one item is added to the menu, so any selection opens the reset dialog without
		// checking which item was chosen.
		new ChoiceDialog(3).show(getSupportFragmentManager(), "vouch");
		return true;
	}

	@Override
	public final void onDestroy()
	{
		// This clears the cached colour list, so the palette reads it again next time.
		ColorPaletteDialog.colorString = null;
		super.onDestroy();
	}

	@Override
	public final void attachBaseContext(Context baseContext)
	{
		// Runs before super.attachBaseContext so it acts on the base context before the activity
		// is attached to it.
		MyApp.refreshLocale(baseContext);
		super.attachBaseContext(baseContext);
	}

	/**
	 * Finds the fragment by tag, which for nested screens is the screen key given in
	 * preferenceStarted, then searches that fragment's screen. If the screen was never opened,
	 * findFragmentByTag gives null, the getPreferenceManager call throws, and the catch returns
	 * null, as it does for a fragment that is not a SettingsFragment.
	 */
	public final Preference findPreferenceInScreen(String tag, String key)
	{
		try
		{
			PreferenceManager manager = ((SettingsFragment)getSupportFragmentManager().findFragmentByTag(tag)).getPreferenceManager();
			if(manager != null)
			{
				PreferenceGroup screen = manager.getPreferenceScreen();
				if(screen != null) return screen.findPreference(key);
			}
			return null;
		}
		catch(Exception e) { return null; }
	}

	@Override
	public final void onStop()
	{
		SharedPreferences sf = preferences;
		// Preference changes made while the activity is stopped are not dispatched to this
		// activity.
		if(sf != null) sf.unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}

	@Override
	public final void onRestart()
	{
		SharedPreferences preferences = this.preferences;
		if(preferences != null) preferences.registerOnSharedPreferenceChangeListener(this);
		super.onRestart();
	}

	@Override
	public final void setTheme(int resid)
	{
		// The resid argument is ignored, so every theme request applies
		// ColorSchemeDialog.themeStyle instead.
		super.setTheme(ColorSchemeDialog.themeStyle);
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sp, String key)
	{
		ColorState pack = ColorSchemeDialog.colorState;
		// Keys not listed here fall through and change nothing.
		switch(key)
		{
			case "length":
			ExpressionEvaluator.setLength(sp.getInt(key, 15));
			return;
			case "mantissa":
			int mantissa = sp.getInt(key, 15);
			ExpressionEvaluator.mantissaDigits = mantissa;
			// setLength is called again with the unchanged precision so whatever it derives is
			// recomputed with the new mantissa digit count.
			ExpressionEvaluator.setLength(ExpressionEvaluator.precision);
			UnitConverter.defaultSettings.mantissa = mantissa;
			return;
			
			case "background":
			int bk = sp.getInt("background", -6943);
			pack.background = bk;
			// The new background goes into the shared ColorState first; only when applyColors(1)
			// returns true are the contrast and accent now held there written back, with the
			// listener detached.
			if(ColorSchemeDialog.applyColors(1))
			{
				saveThemeColors(1);
				saveThemeColors(2);
			}
			// A dash summary is set only while the custom scheme is active; all tracked activities
			// are recreated in either case.
			if(pack.scheme == pack.customScheme) setThemeSummary("——");
			MyApp.activityCallbacks.recreateActivities();
			return;
			
			case "accent_color":
			// These keys hand the preferences and a fixed selector number to Calc.applyPreferences
			// instead of reading the value here, so a key and its number must change together.
			Calc.applyPreferences(sp, 32);
			return;
			
			case "gravity":
			Calc.applyPreferences(sp, 18);
			return;
			
			case "divide": Calc.applyPreferences(sp, 25); return;
			case "%√^\\!": Calc.applyPreferences(sp, 7); return;
			case "single_line": Calc.applyPreferences(sp, 17); return;
			case "breaking_point": Calc.applyPreferences(sp, 19); return;
			case "\u00f7\u00d7-+": Calc.applyPreferences(sp, 3); return;
			case "C": Calc.applyPreferences(sp, 5); return;
			case "()": Calc.applyPreferences(sp, 4); return;
			case "sin": Calc.applyPreferences(sp, 6); return;
			case "0\u20139": Calc.applyPreferences(sp, 2); return;
			// The four text size keys use selectors 1 to 4; "angles" below also calls with 5.
			case "p_e_size": Performer.applyTextSizes(sp, 1); return;
			case "p_i_size": Performer.applyTextSizes(sp, 2); return;
			case "p_h_size": Performer.applyTextSizes(sp, 3); return;
			case "p_r_size": Performer.applyTextSizes(sp, 4); return;

			case "language":
			MyApp.loadLanguage(true);
			// From Android 13 on no dialog is shown after the language is loaded.
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ) new ChoiceDialog(2).show(getSupportFragmentManager(), "vouch");
			return;
			case "tracing":
			Calc.tracingEnabled = sp.getBoolean("tracing", false);
			return;
			case "vouch":
			History.vouchEnabled = sp.getBoolean("vouch", true);
			return;
			
			case "velocity":
			ResultView.spareState = sp.getInt("velocity", 40);
			return;
			case "click_vibration":
			MyApp.loadVibrationSettings(0);
			return;
			case "press_vibration":
			MyApp.loadVibrationSettings(1);
			return;
			
			case "angles":
			Performer.applyTextSizes(sp, 5);
			Performer.angleMode = sp.getInt("angles", 0);
			return;
			case "orientation":
			// The stored orientation is pushed to each tracked activity that is currently
			// non-null, this one included through settingsActivity, so open screens change at
			// once.
			MyApp.orientation = sp.getInt("orientation", 0);
			ActivityCallbacks callbacks = MyApp.activityCallbacks;
			int orientation = MyApp.orientation;
			if(callbacks.firstActivity != null) callbacks.firstActivity.setRequestedOrientation(orientation);
			if(callbacks.calcActivity != null) callbacks.calcActivity.setRequestedOrientation(orientation);
			if(callbacks.archiveActivity != null) callbacks.archiveActivity.setRequestedOrientation(orientation);
			if(callbacks.settingsActivity != null) callbacks.settingsActivity.setRequestedOrientation(orientation);
			if(callbacks.extraActivity != null) callbacks.extraActivity.setRequestedOrientation(orientation);
			return;
			case "screen_control":
			// The old value is kept because applyScreenControl receives it along with each
			// activity.
			int previous = MyApp.screenControl;
			MyApp.screenControl = sp.getInt("screen_control", 0);
			ActivityCallbacks ca = MyApp.activityCallbacks;
			if(ca.firstActivity != null) ActivityCallbacks.applyScreenControl(ca.firstActivity, previous);
			if(ca.calcActivity != null) ActivityCallbacks.applyScreenControl(ca.calcActivity, previous);
			if(ca.archiveActivity != null) ActivityCallbacks.applyScreenControl(ca.archiveActivity, previous);
			if(ca.settingsActivity != null) ActivityCallbacks.applyScreenControl(ca.settingsActivity, previous);
			if(ca.extraActivity != null) ActivityCallbacks.applyScreenControl(ca.extraActivity, previous);
			return;
			case "volume_buttons":
			// Enabled only when the stored int is exactly 1; 0, the default, and any other value
			// disable it.
			Performer.volumeButtonsEnabled = ((sp.getInt("volume_buttons", 0) == 1) ? true:false);
			return;
			case "mem_field":
			Calc.applyPreferences(sp, 14);
			return;
			case "minus":
			Calc.applyPreferences(sp, 26);
			return;
			
			case "min_height": Calc.applyPreferences(sp, 12); return;
			case "added_height": Calc.applyPreferences(sp, 11); return;
			case "resizing": Calc.applyPreferences(sp, 16); return;
			case "full_screen": Calc.applyPreferences(sp, 15); return;
			case "second": Calc.applyPreferences(sp, 13); return;
			case "by_c":
			Calc.clearOnC = sp.getBoolean(key, true);
			return;
			case "by_=":
			Calc.equalsTrigger = sp.getBoolean(key, false);
			return;
			case "calc":
			DatabaseHolder.calcLimit = sp.getInt("calc", 500);
			return;
			case "assistant":
			DatabaseHolder.assistantLimit = sp.getInt("assistant", 500);
			return;
			case "messages_in_queue":
			Messages.queueSize = sp.getInt("messages_in_queue", 5);
			return;
			
			case "priority":
			ExpressionEvaluator.operatorCode = sp.getInt("priority", 2);
			return;
			case "op_memory":
			Calc.operatorMemory = sp.getBoolean("op_memory", true);
			return;
			case "auto_brackets":
			ExpressionEvaluator.allowNesting = sp.getBoolean("auto_brackets", false);
			return;
			
			case "exp":
			int exp = sp.getInt("exp", 0);
			MathSettings settings = UnitConverter.defaultSettings;
			// The same exp value goes to both the converter settings and the evaluator so the two
			// display modes stay equal.
			settings.expNotation = exp;
			ExpressionEvaluator.displayMode = exp;
			return;
			case "divider":
			NumberFormatDialog.applyPreferenceChange(sp, 0);
			return;
			case "decimal_divider":
			// A comma is used only when the stored value is 1.
			NumberFormatDialog.useComma = sp.getInt("decimal_divider", 0) == 1;
			return;
			
			case "zeros":
			settings = UnitConverter.defaultSettings;
			ExpressionEvaluator.stripZeros = sp.getBoolean("zeros", true);
			settings.stripZeros = ExpressionEvaluator.stripZeros;
			return;
			case "smart_mode":
			boolean smart_mode = sp.getBoolean("smart_mode", false);
			UnitConverter.defaultSettings.smartRounding = smart_mode;
			ExpressionEvaluator.unlimitedPrecision = smart_mode;
			return;
			
			case "rule": NumberFormatDialog.applyPreferenceChange(sp, 2); return;
			
			case "auto_theme":
			// Reads from MyApp.preferences rather than the sp argument; turning the option off
			// only clears the flag.
			ColorSchemeDialog.darkFlag = MyApp.preferences.getBoolean("auto_theme", false);
			if(ColorSchemeDialog.darkFlag)
			{
				// A set ignoring flag is cleared both in memory and in startPrefs before a scheme
				// is picked.
				if(ColorSchemeDialog.ignoringFlag)
				{
					SharedPreferences.Editor edit = MyApp.startPrefs.edit();
					ColorSchemeDialog.ignoringFlag = false;
					edit.putBoolean("ignoring", false).apply();
				}
				// Activities are recreated only when pickRandomScheme returns true.
				if(ColorSchemeDialog.pickRandomScheme(this, ColorSchemeDialog.isNightMode(this)))
					MyApp.activityCallbacks.recreateActivities();
			}
			return;
			case "contrast":
			pack.contrast = sp.getInt("contrast", -100);
			// If applyColors(2) rejects the new contrast, savedContrast is restored, stored
			// without re-entering this listener, and the seek bar on the "styling" screen is moved
			// back when that screen is loaded.
			if( ColorSchemeDialog.applyColors(2) )
			{
				MyApp.activityCallbacks.recreateActivities();
				return;
			}
			pack.contrast = pack.savedContrast;
			saveThemeColors(1);
			SeekBarPreference bar = (SeekBarPreference)findPreferenceInScreen("styling", key);
			if(bar != null) bar.setValue(pack.contrast);
			return;
		}
	}

	// writes the current theme colours back without triggering the change listener
	public final void saveThemeColors(int type)
	{
		// Detaching first keeps the writes below from reaching onSharedPreferenceChanged, where
		// "contrast" would run the contrast branch again; commit writes synchronously, so the
		// values are stored before the listener is reattached.
		SharedPreferences preferences = this.preferences;
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		SharedPreferences.Editor editor = preferences.edit();
		ColorState colors = ColorSchemeDialog.colorState;
		// Type 1 writes contrast and accent, type 2 only the accent, and any other type commits
		// nothing.
		switch(type)
		{
			case 2:
			editor.putInt("accent_color", colors.accentColor);
			break;
			case 1:
			editor.putInt("contrast", colors.contrast).putInt("accent_color", colors.accentColor);
		}
		editor.commit();
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	public final void setThemeSummary(CharSequence text)
	{
		// Does nothing unless the "styling" screen's fragment is loaded.
		Preference pref = findPreferenceInScreen("styling", "theme");
		if(pref != null) pref.setSummary(text);
	}

	public final void preferenceStarted(PreferenceScreen screen)
	{
		// Each opened sub-screen gets its own SettingsFragment whose root is the clicked screen's
		// key, passed under the argument key PreferenceFragmentCompat reads as rootKey.
		TransactionHelper transaction = new TransactionHelper(getSupportFragmentManager());
		Fragment fm = new SettingsFragment();
		Bundle arg = new Bundle(1);
		String key = screen.getKey();
		arg.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key);
		fm.setArguments(arg);
		// The screen key is used both as fragment tag and back stack name, which is how
		// findPreferenceInScreen("styling", ...) finds the fragment of the screen keyed "styling".
		transaction.replace(R.id.frame, fm, key, 1);
		transaction.addToBackStack(key);
		transaction.commit(false);
		SharedPreferences preferences = this.preferences;
		// Registration happens only when no preferences are held yet, so opening more screens does
		// not register the listener again.
		if(preferences == null)
		{
			preferences = screen.getSharedPreferences();
			preferences.registerOnSharedPreferenceChangeListener(this);
			this.preferences = preferences;
		}
	}

	@Override
	public final void onValueChosen(CharSequence value, int code)
	{
		int n;
		// Code 10 sets the length and code 9 the mantissa: the chosen text becomes the summary and
		// its parsed int is stored, so choosing "20" with code 10 stores 20 under "length". Other
		// codes are ignored.
		switch(code)
		{
			case 10:
			findPreferenceInScreen("calculations", "length").setSummary(value);
			n = DisplayHelper.parseIntOrZero(value);
			MyApp.preferences.edit().putInt("length", n).apply();
			return;
			case 9:
			findPreferenceInScreen("calculations", "mantissa").setSummary(value);
			n = DisplayHelper.parseIntOrZero(value);
			MyApp.preferences.edit().putInt("mantissa", n).apply();
		}
	}

	public static class SettingsFragment extends PreferenceFragmentCompat
	{
		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState)
		{
			super.onViewCreated(view, savedInstanceState);
			view.setBackgroundColor(ColorSchemeDialog.colorState.background);
		}

		@Override
		public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
		{
			// The whole settings XML is inflated each time; a nested fragment then narrows it to
			// the sub-screen named by rootKey.
			PreferenceManager pm = getPreferenceManager();
			if( pm != null )
			{
				Context styledContext = requireContext();
				PreferenceScreen screen = pm.inflateFromResource(styledContext, R.xml.pref_settings, null);
				Preference preference = screen;
				if( rootKey != null )
				{
					preference = screen.findPreference(rootKey);
					// If rootKey names a missing preference or one that is not a screen, an error
					// is raised and no screen is set.
					if( !(preference instanceof PreferenceScreen) )
					{
						ErrorHandler2.raise("Preference object with key " + rootKey + " is not a PreferenceScreen");
						return;
					}
				}
				PreferenceScreen preferenceScreen = (PreferenceScreen)preference;
				setPreferenceScreen(preferenceScreen);
			}
			else ErrorHandler2.logError("This should be called after super.onCreate.");
		}
	}

	public static class InfoFragment extends Fragment
	{
		public int pageIndex;

		/**
		 * Constructing with an activity commits this fragment at once, replacing the frame under
		 * tag "10" and adding it to the back stack.
		 */
		public InfoFragment(HostActivity activity, int index)
		{
			pageIndex = index;

			FragmentManager fm = activity.getSupportFragmentManager();
			TransactionHelper transaction = new TransactionHelper(fm);
			transaction.replace(R.id.frame, this, "10", 1);
			transaction.addToBackStack("10");
			transaction.commit(false);
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View view = (LinearLayout)inflater.inflate(R.layout.text_presentation, container, false);
			// After recreation the no-argument constructor leaves pageIndex at 0, so the page
			// saved under "1" in onSaveInstanceState is read back here.
			if(savedInstanceState != null) pageIndex = savedInstanceState.getInt("1", 0);
			ScrollView scrolling = (ScrollView)view.findViewById(R.id.text_scrolling);
			scrolling.setBackground(DisplayHelper.createButtonBackground());

			CharSequence text = "";
			TextView output = (TextView)view.findViewById(R.id.info);

			NoteSettings settings = NotepadFragment.defaultSettings;
			// The view's own text size is written into the shared NotepadFragment.defaultSettings
			// before scaledSize reads it, and the result is applied in pixels.
			settings.baseSize = output.getTextSize();
			output.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaledSize());
			output.setTextColor(ColorSchemeDialog.colorState.textColor);
			output.setTypeface(null, settings.typefaceStyle);

			// Page 0 is the manual, with its asset path chosen through the context, 1 the changes
			// and 2 the about text; any other index leaves the text empty.
			switch(pageIndex)
			{
				case 0:
				text = DisplayHelper.readAssetText( DisplayHelper.assetPath(getContext(), "manual") );
				break;
				case 1:
				text = DisplayHelper.readAssetText("changes");
				break;
				case 2:
				text = DisplayHelper.readAssetText("about");
			}
			output.setText(text);

			Button btn = (Button) view.findViewById(R.id.btn1);
			btn.setText(android.R.string.copy);
			// Both buttons share one listener built with the fragment, the copy button and the
			// text view.
			CopyTextClickListener listener = new CopyTextClickListener(this, btn, output);
			Button button2 = (Button)view.findViewById(R.id.btn2);
			button2.setText(android.R.string.cancel);
			btn.setOnClickListener(listener);
			button2.setOnClickListener(listener);
			return view;
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState)
		{
			// A clickable root takes the touches so they do not reach the settings list
			// underneath, and the translucent dark background is drawn over it.
			view.setClickable(true);
			view.setBackgroundColor(0x99_22_22_22);
		}

		@Override
		public final void onSaveInstanceState(Bundle outState)
		{
			outState.putInt("1", pageIndex);
		}

		public InfoFragment() {}
	}
}
