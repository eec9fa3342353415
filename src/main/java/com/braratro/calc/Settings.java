/*
 * A settings activity that hosts preference fragments in R.id.frame, opens nested screens and info
 * pages as back-stack fragments, and copies each changed preference into static settings of the
 * calculator, converter, theme and window classes. On restore, onCreate takes the
 * SharedPreferences from the fragment tagged 0 and registers this activity as listener; on a first
 * launch, H does this when the first nested screen opens. The listener is removed in onStop and
 * added again in onRestart. Color values that need correcting are written back by saveColorPrefs
 * with the listener detached.
 */
package com.braratro.calc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import config.ConfigLimits;
import unnamed.Utils;

public class Settings extends h.h_2 implements r1.p_2,r1.o_2,SharedPreferences.OnSharedPreferenceChangeListener,ThemeListener,DialogListener
{
	public Toolbar toolbar;
	/**
	 * Null until a restore in onCreate or the first H call sets it; saveColorPrefs dereferences it
	 * without a check.
	 */
	public SharedPreferences prefs;
	public h1.d0_2 fragmentManager;

	public static class PreferencesFragment extends r1.q_2
	{
		@Override
		public final void Q(View view, Bundle savedInstanceState)
		{
			super.Q(view, savedInstanceState);
			// The palette background is applied after the superclass call, so it covers the
			// preference list view.
			view.setBackgroundColor(ThemeManager.palette.background);
		}

		// Inflates pref_settings and shows the screen with the given key, or the whole tree when the key is null
		@Override
		public final void c0(String rootKey)
		{
			r1.v_2 manager = this.m0;
			if (manager == null) throw new RuntimeException("This should be called after super.onCreate.");
			
			Context context = U();
			// manager.e stays true while the XML is inflated and attached, and is cleared only
			// after any editor in manager.d has been applied.
			manager.e = true;
			r1.u_2 inflater = new r1.u_2(context, manager);
			XmlResourceParser xml = context.getResources().getXml(R.xml.pref_settings);
			PreferenceGroup group;
			// The parser is closed in finally, so it is released even when inflation throws.
			try {group = inflater.c(xml);}
			finally {xml.close();}
			
			PreferenceScreen screen = (PreferenceScreen)group;
			Preference preference = screen;
			preference.l(manager);
			SharedPreferences.Editor editor = manager.d;
			if (editor != null) editor.apply();
			manager.e = false;
			
			if (rootKey != null)
			{
				// A nested key must resolve to a PreferenceScreen; anything else, null included,
				// throws IllegalArgumentException.
				preference = screen.A(rootKey);
				if (!(preference instanceof PreferenceScreen))
					throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
			}
			
			PreferenceScreen root = (PreferenceScreen)preference;
			r1.v_2 currentManager = this.m0;
			PreferenceGroup current = currentManager.g;
			// Nothing happens when the chosen screen is already current; otherwise the old one
			// gets o(), the new one goes into g and o0 is set, and when p0 is true message 1 is
			// sent to r0 only if none is queued.
			if (root != current)
			{
				if (current != null) current.o();
				currentManager.g = root;
				o0 = true;
				if (p0)
				{
					Handler handler = this.r0;
					if (!handler.hasMessages(1)) handler.obtainMessage(1).sendToTarget();
				}
			}
		}
	}
	
	/**
	 * Shows one text asset picked by page, 0 for the localized manual, 1 for changes, 2 for about,
	 * empty for other values, with copy and cancel buttons that share one ActionClickListener.
	 */
	public static class InfoFragment extends h1.p_2
	{
		public int page;
		
		public InfoFragment(){}
		public InfoFragment(h.h_2 activity, int i)
		{
			page = i;
			h1.d0_2 fragmentManager = activity.x();
			h1.a_2 transaction = new h1.a_2(fragmentManager);
			
			transaction.f(R.id.frame, this, "10", 1);
			transaction.c("10");
			transaction.e(false);
		}
		
		@Override
		public final View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.text_presentation, container, false);
			
			// The page saved under key 1 overrides the constructor value, defaulting to 0; the
			// no-argument constructor relies on this after recreation.
			if (savedInstanceState != null)
				page = savedInstanceState.getInt("1", 0);
			
			((ScrollView)rootView.findViewById(R.id.text_scrolling)).setBackground(Utils.panelBackground());
			
			TextView contentText = rootView.findViewById(R.id.info);
			TextStyle style = StyleRegistry.style;
			// The shared StyleRegistry.style takes this view's text size as its base before
			// scaledSize is computed, so each inflation overwrites that base.
			style.baseSize = contentText.getTextSize();
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.scaledSize());
			contentText.setTextColor(ThemeManager.palette.textColor);
			contentText.setTypeface(null, style.typefaceStyle);
			
			switch (page)
			{
				case 0:
					contentText.setText(Utils.readAsset(Utils.localizedAsset(q(), "manual")));
					break;
				
				case 1:
					contentText.setText(Utils.readAsset("changes"));
					break;
				
				case 2:
					contentText.setText(Utils.readAsset("about"));
					break;
				
				default:
					contentText.setText("");
			}
			
			Button button1 = rootView.findViewById(R.id.btn1);
			button1.setText(android.R.string.copy);
			ActionClickListener clickListener = new ActionClickListener(this, button1, contentText);
			
			Button button2 = rootView.findViewById(R.id.btn2);
			button2.setText(android.R.string.cancel);
			button1.setOnClickListener(clickListener);
			button2.setOnClickListener(clickListener);
			return rootView;
		}
		
		@Override
		public final void N(Bundle savedInstanceState)
		{
			// Stored under the same key 1 that is read back on inflation.
			savedInstanceState.putInt("1", page);
		}
		
		@Override
		public final void Q(View view, Bundle savedInstanceState)
		{
			// A clickable view consumes its touch events, so they do not reach the views behind it
			// in the frame.
			view.setClickable(true);
			view.setBackgroundColor(0x99222222);
		}
	}
	
	@Override
	public final void attachBaseContext(Context base)
	{
		MyApp.setupContext(base);
		super.attachBaseContext(base);
	}
	
	public final void setThemeSummary(CharSequence summary)
	{
		// The summary is set only when findPreference finds the theme preference in the fragment
		// tagged styling; otherwise nothing happens.
		Preference themeSelection = findPreference("styling", "theme");
		if (themeSelection != null) themeSelection.x(summary);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// While the window controller is restarting, the activity stops after the superclass call,
		// with no layout or fragments.
		if (MyApp.windowController.restarting) return;
		
		setContentView(R.layout.settings);
		
		//toolbar setting
		toolbar = findViewById(R.id.toolbar);
		E(toolbar);
		toolbar.setTitle(R.string.settings);
		toolbar.setBackgroundColor(ThemeManager.palette.toolbarColor);
		
		w().G(true);
		w().H();
		
		toolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.j_2(18, this));
		fragmentManager = x();
		
		//setting fragment
		if (savedInstanceState == null || fragmentManager.d == null || fragmentManager.d.size() == 0)
		{
			h1.p_2 settingFragment = fragmentManager.D("0");
			if (settingFragment == null) settingFragment = new PreferencesFragment();
			
			h1.d0_2 fragmentManager = this.fragmentManager;
			h1.a_2 transaction = new h1.a_2(fragmentManager);
			
			transaction.f(R.id.frame, settingFragment, "0", 2);
			transaction.e(false);
		}
		else
		{
			// The cast assumes the fragment tagged 0 exists and is a PreferencesFragment; prefs is
			// taken from its screen here and stays null on a first launch until H runs.
			prefs = ((PreferencesFragment)fragmentManager.D("0")).m0.g.f();
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
	}
	
	@Override
	public final void onRestart()
	{
		// Restores the registration dropped in onStop, and is skipped while prefs is still null.
		if (prefs != null) prefs.registerOnSharedPreferenceChangeListener(this);
		super.onRestart();
	}
	
	@Override
	public final void onStop()
	{
		if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}
	
	@Override
	public final void onDestroy()
	{
		PermissionHelper.pendingHost = null;
		PermissionHelper.pendingCallback = null;
		PermissionHelper.pendingTarget = null;
		super.onDestroy();
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only a grant of the first permission is acted on; 0 is
		// PackageManager.PERMISSION_GRANTED, and an empty result array, as after a cancelled
		// request, is ignored.
		if (grantResults.length > 0 && grantResults[0] == 0) PermissionHelper.onGranted(this, requestCode);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.to_defaults);
		return true;
	}
	
	/**
	 * The menu holds only the to-defaults entry, so every selected item opens VouchDialog(1).
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {new VouchDialog(1).g0(x(), "vouch");return true;}
	
	@Override
	public final void onValueSelected(CharSequence name, int id)
	{
		// Ids 9 and 10 set the mantissa or length summary to the chosen name and store its parsed
		// number in MyApp.prefs; other ids are ignored.
		switch (id)
		{
			case 9:
				findPreference("calculations", "mantissa").x(name);
				int mantissa = Utils.parseNumber(name);
				MyApp.prefs.edit().putInt("mantissa", mantissa).apply();
				break;
			
			case 10:
				findPreference("calculations", "length").x(name);
				int length = Utils.parseNumber(name);
				MyApp.prefs.edit().putInt("length", length).apply();
		}
	}
	
	/**
	 * Whatever resource is requested, ThemeManager.themeRes is applied instead.
	 */
	@Override
	public final void setTheme(int resid) {super.setTheme(ThemeManager.themeRes);}
	public CharSequence[] themeNames;
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		ColorPalette palette = ThemeManager.palette;
		// Each key is copied into its static field or forwarded to an updateSetting call with a
		// fixed per-key code; unmatched keys do nothing, and defaults such as 15 for length apply
		// when a key is absent.
		switch (key)
		{
			case "length":
				int length = sharedPreferences.getInt(key, 15);
				CalcSettings.setLength(length);
				break;
			
			case "second":
				MemoryCells.showSecond = sharedPreferences.getBoolean("second", true);
				break;
			
			case "orientation":
			{
				// The new orientation goes to every tracked activity that is currently non-null.
				MyApp.orientation = sharedPreferences.getInt("orientation", 0);
				WindowController controller = MyApp.windowController;
				int orientation = MyApp.orientation;
				
				Activity first = controller.first;
				if (first != null) first.setRequestedOrientation(orientation);
				Activity calc = controller.calc;
				if (calc != null) calc.setRequestedOrientation(orientation);
				Activity archive = controller.archive;
				if (archive != null) archive.setRequestedOrientation(orientation);
				Activity settings = controller.settings;
				if (settings != null) settings.setRequestedOrientation(orientation);
				break;
			}
			
			case "language":
				MyApp.updateLanguage(true);
				// Below Android 13 a VouchDialog with argument 4 follows the language update.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) new VouchDialog(4).g0(x(), "vouch");
				break;
			
			case "auto_theme":
				// The assignment stores the new flag and the branch runs only when it was turned
				// on; an ignoring flag is cleared in memory and in statePrefs, and windows restart
				// only when applyTheme returns true.
				if (ThemeManager.autoTheme = MyApp.prefs.getBoolean("auto_theme", false))
				{
					if (ThemeManager.ignoring)
					{
						SharedPreferences.Editor editor = MyApp.statePrefs.edit();
						ThemeManager.ignoring = false;
						editor.putBoolean("ignoring", false).apply();
					}
					
					if (ThemeManager.applyTheme(this, ThemeManager.detectTheme(this)))
						MyApp.windowController.restartAll();
				}
				break;
			
			case "angles":
				// Within each of Calc and Performer, every key here maps to its own distinct code.
				Performer.updateSetting(sharedPreferences, 5);
				Performer.angles = sharedPreferences.getInt("angles", 0);
				break;
			
			case "priority":
				CalcSettings.priority = sharedPreferences.getInt("priority", 2);
				break;
			
			case "divide":
				Calc.updateSetting(sharedPreferences, 25);
				break;
			
			case "decimal_divider":
				// Only stored value 1 makes commaDecimal true.
				OptionsHelper.commaDecimal = (sharedPreferences.getInt("decimal_divider", 0) == 1);
				break;
			
			case "%√^\\!":
				Calc.updateSetting(sharedPreferences, 7);
				break;
			
			case "smart_mode":
				boolean smartMode = sharedPreferences.getBoolean("smart_mode", false);
				// Number format settings are copied to both CalcSettings and UnitConverter.format,
				// as exp, mantissa and zeros are below.
				CalcSettings.smartMode = smartMode;
				UnitConverter.format.smartMode = smartMode;
				break;
			
			case "exp":
				int exponent = sharedPreferences.getInt("exp", 0);
				CalcSettings.exponent = exponent;
				UnitConverter.format.exponent = exponent;
				break;
			
			case "mantissa":
				int mantissa = sharedPreferences.getInt(key, 15);
				CalcSettings.mantissa = mantissa;
				UnitConverter.format.mantissa = mantissa;
				break;
			
			case "minus":
				Calc.updateSetting(sharedPreferences, 26);
				break;
			
			case "p_i_size":
				Performer.updateSetting(sharedPreferences, 2);
				break;
			
			case "p_h_size":
				Performer.updateSetting(sharedPreferences, 3);
				break;
			
			case "p_r_size":
				Performer.updateSetting(sharedPreferences, 4);
				break;
			
			case "p_e_size":
				Performer.updateSetting(sharedPreferences, 1);
				break;
			
			case "resizing":
				Calc.updateSetting(sharedPreferences, 16);
				break;
			
			case "sin":
				Calc.updateSetting(sharedPreferences, 6);
				break;
			
			case "full_screen":
				Calc.updateSetting(sharedPreferences, 15);
				break;
			
			case "background":
				palette.background = sharedPreferences.getInt("background", -6943);
				
				// When adjustColors(1) returns true, contrast and accent are written back;
				// saveColorPrefs(1) already writes both, and (2) writes the accent again. A
				// matching custom and theme index then sets a dash as theme summary, and all
				// windows restart.
				if (ThemeManager.adjustColors(1))
				{
					saveColorPrefs(1);
					saveColorPrefs(2);
				}
				
				if (palette.customIndex == palette.themeIndex) setThemeSummary("——");
				
				MyApp.windowController.restartAll();
				break;
			
			case "contrast":
				palette.contrast = sharedPreferences.getInt("contrast", -100);
				
				// If adjustColors(2) returns false, the saved contrast is restored, written back
				// without reaching this listener, and passed back to the contrast seek bar when it
				// is found.
				if (ThemeManager.adjustColors(2)) MyApp.windowController.restartAll();
				else
				{
					palette.contrast = palette.savedContrast;
					saveColorPrefs(1);
					SeekBarPreference seekBar = (SeekBarPreference)findPreference("styling", "contrast");
					
					if (seekBar != null) seekBar.A(palette.contrast, true);
				}
				break;
			
			case "accent_color":
				Calc.updateSetting(sharedPreferences, 32);
				break;
			
			case "op_memory":
				Calc.opMemory = sharedPreferences.getBoolean("op_memory", true);
				break;
			
			case "zeros":
				boolean zeros = sharedPreferences.getBoolean("zeros", true);
				CalcSettings.zeros = zeros;
				UnitConverter.format.zeros = zeros;
				break;
			
			case "rule":
				OptionsHelper.updateSeparator(sharedPreferences, 2);
				break;
			
			case "tracing":
				Calc.tracing = sharedPreferences.getBoolean("tracing", false);
				break;
			
			case "mem_field":
				Calc.updateSetting(sharedPreferences, 14);
				break;
			
			case "screen_control":
			{
				// The old screen-control value is kept in p before the new one is read, and each
				// live activity gets applyScreenControl with that old value.
				int p = MyApp.screenControl;
				MyApp.screenControl = sharedPreferences.getInt("screen_control", 0);
				WindowController controller = MyApp.windowController;
				
				First first = controller.first;
				if (first != null) WindowController.applyScreenControl(first, p);
				Calc calc = controller.calc;
				if (calc != null) WindowController.applyScreenControl(calc, p);
				Archive archive = controller.archive;
				if (archive != null) WindowController.applyScreenControl(archive, p);
				Settings settings = controller.settings;
				if (settings != null) WindowController.applyScreenControl(settings, p);
				break;
			}
			
			case "click_vibration":
				MyApp.updateVibration(0);
				break;
			
			case "press_vibration":
				MyApp.updateVibration(1);
				break;
			
			case "added_height":
				Calc.updateSetting(sharedPreferences, 11);
				break;
			
			case "breaking_point":
				Calc.updateSetting(sharedPreferences, 19);
				break;
			
			case "min_height":
				Calc.updateSetting(sharedPreferences, 12);
				break;
			
			case "gravity":
				Calc.updateSetting(sharedPreferences, 18);
				break;
			
			case "divider":
				OptionsHelper.updateSeparator(sharedPreferences, 0);
				break;
			
			case "by_=":
				Calc.byEquals = sharedPreferences.getBoolean(key, false);
				break;
			
			case "by_c":
				Calc.byClear = sharedPreferences.getBoolean(key, true);
				break;
			
			case "assistant":
				// Both limits default to 500 when the key is absent.
				ConfigLimits.assistantLimit = sharedPreferences.getInt("assistant", 500);
				break;
			
			case "calc":
				ConfigLimits.calcLimit = sharedPreferences.getInt("calc", 500);
				break;
			
			case "third":
				Calc.updateSetting(sharedPreferences, 13);
				break;
			
			case "vouch":
				History.vouch = sharedPreferences.getBoolean("vouch", true);
				break;
			
			case "messages_in_queue":
				QueueConfig.messagesInQueue = sharedPreferences.getInt("messages_in_queue", 4);
				break;
			
			case "single_line":
				Calc.updateSetting(sharedPreferences, 17);
				break;
			
			case "velocity":
				ResultView.velocity = sharedPreferences.getInt("velocity", 40);
				break;
			
			case "auto_brackets":
				CalcSettings.autoBrackets = sharedPreferences.getBoolean("auto_brackets", true);
				break;
			
			case "volume_buttons":
				// Only stored value 1 enables the volume buttons.
				Performer.volumeButtons = sharedPreferences.getInt("volume_buttons", 0) == 1;
				break;
			
			case "()":
				Calc.updateSetting(sharedPreferences, 4);
				break;
			
			case "C":
				Calc.updateSetting(sharedPreferences, 5);
				break;
			
			case "0–9":
				Calc.updateSetting(sharedPreferences, 2);
				break;
			
			case "\u00f7×-+":
				Calc.updateSetting(sharedPreferences, 3);
				break;
		}
	}

	// Writes the palette values back without notifying this listener
	public final void saveColorPrefs(int i)
	{
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		SharedPreferences.Editor editor = prefs.edit();

		ColorPalette palette = ThemeManager.palette;
		// Case 1 falls through to case 2, so 1 writes contrast and accent, 2 writes only accent,
		// and other values write nothing but still commit.
		switch (i)
		{
			case 1:
				editor.putInt("contrast", palette.contrast);
			case 2:
				editor.putInt("accent_color", palette.accentColor);
		}

		// The listener is registered again only after commit has returned, so this write is not
		// handled as a user change.
		editor.commit();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	public final Preference findPreference(String parentScreenKey, String key)
	{
		// Any exception, such as a missing fragment or one of another class, ends in null, as does
		// a fragment whose m0 or its g is still null.
		try
		{
			PreferencesFragment fragment = (PreferencesFragment)x().D(parentScreenKey);
			Preference preference = fragment.m0 != null
					&& fragment.m0.g != null ?
					fragment.m0.g.A(key) : null;
			return preference != null ? preference : null;
		}
		catch (Exception e) {return null;}
	}

	// Opens a nested preference screen in its own fragment
	public final void H(PreferenceScreen preferenceRoot)
	{
		h1.d0_2 fragmentManager = x();
		h1.a_2 transaction = new h1.a_2(fragmentManager);

		h1.p_2 fragment = new PreferencesFragment();
		Bundle args = new Bundle(1);
		// The screen key serves as the fragment's root argument under the PreferenceFragmentCompat
		// key, as the fragment tag and as the back-stack name.
		String key = preferenceRoot.A;
		args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key);
		fragment.Y(args);
		transaction.f(R.id.frame, fragment, key, 1);
		transaction.c(key);
		transaction.e(false);

		// The first nested screen opened after a fresh start supplies prefs and registers the
		// listener; later calls keep the existing prefs.
		if (prefs == null)
		{
			prefs = preferenceRoot.f();
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
	}
}
