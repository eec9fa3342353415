/*
 * Sets up process-wide state for the calculator when the app process starts, and offers static
 * helpers that activities and dialogs call later. onCreate sets instance and the two
 * SharedPreferences stores, opens the database through DatabaseHolder, and picks seven display
 * symbols once. It then migrates data saved by older versions, keyed on the stored version under
 * "6", and finally copies the settings into static fields of other classes. The helpers depend on
 * that order: showDialog, setSoftInputMode2 and loadVibrationSettings reach for instance or
 * preferences. The language helpers share First.sessionCount as a small state variable that
 * records whether an explicit locale is in force.
 */
package com.braratro.calc;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.LocaleList;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivityCallbacks;
import unnamed.CalcUtils;
import unnamed.DisplayHelper;
import unnamed.ColorPaletteDialog;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.MathSettings;
import unnamed.DataHolder;
import unnamed.DatabaseHolder;
import unnamed.Display;
import unnamed.ExpressionEvaluator;
import unnamed.HostActivity;
import unnamed.InputHandlerBase;
import unnamed.LineInserter;
import unnamed.MenuActions;
import unnamed.NumberFormatDialog;
import unnamed.PrecisionSettings;
import unnamed.UnitDbUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.GoogleApiAvailabilityLight;
import unnamed.GooglePlayServicesUtilLight;
import unnamed.InsetsPaddingListener;

/**
 * Application subclass whose static fields act as global settings; they are only valid after
 * onCreate has run, because that is where instance, preferences and the loaded values are
 * assigned.
 */
public class MyApp extends Application {

  /**
   * The current SDK version code.
   */
  public static final int sdkInt = Build.VERSION.SDK_INT;

  /**
   * The screen control mode from the settings.
   */
  public static int screenControl;

  /**
   * A reference to the app itself.
   */
  public static MyApp instance;

  /** True on screens of the large or xlarge size classes. */
  public static boolean isLargeScreen(android.app.Activity activity) {
    // Masks out the screen size class and compares it with SCREENLAYOUT_SIZE_LARGE; the XLARGE
    // constant has a higher value, so both classes pass.
    return (activity.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
        >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * The shared preferences.
   */
  public static SharedPreferences preferences;
  /**
   * The "start" preferences file, which holds the data version under "6", the chosen symbols under
   * "characters", counters and other values kept outside the user settings.
   */
  public static SharedPreferences startPrefs;

  /**
   * Whether vibration on click is enabled.
   */
  public static boolean clickVibrationOn;

  /**
   * Whether vibration on press is enabled.
   */
  public static boolean pressVibrationOn;

  /**
   * The selected language tag, empty for the system language.
   */
  public static String language;

  /**
   * The system vibrator.
   */
  public static Vibrator vibrator;

  /**
   * The reference to the activity callbacks.
   */
  public static ActivityCallbacks activityCallbacks;

  /**
   * The last known screen width and height in pixels.
   */
  public static int screenWidth, screenHeight;

  /**
   * Set once in onCreate from ViewConfiguration.hasPermanentMenuKey.
   */
  public static boolean hasMenuKey;

  /**
   * The currently set orientation of the screen.
   */
  public static int orientation;

  /**
   * Fetched lazily by showDialog and setSoftInputMode2 the first time screenControl asks for lock
   * screen handling.
   */
  public static KeyguardManager keyguard;

  /**
   * True only when onCreate found no stored data version, so this process ran the fresh-install
   * branch.
   */
  public static boolean firstRun;

  /**
   * Re-applies the locale only below API 33 and only when First.sessionCount is neither 0 nor 1,
   * for example 2 or -2; applyLanguage then decides between the chosen and the system locale.
   */
  public static void refreshLocale(Context context) {
    if (sdkInt < Build.VERSION_CODES.TIRAMISU && First.sessionCount != 0 && First.sessionCount != 1) {
      applyLanguage(context.getResources());
    }
  }

  /**
   * Guesses whether navigation uses on-screen buttons; API 35 and above returns false at once. On
   * API 30+, a bottom navigation inset under 40 dp plus a side gesture inset over 20 dp counts as
   * gesture navigation. Example: density 3, bottom inset 63 px (21 dp) and left gesture inset 90
   * px (30 dp) give false. Missing insets count as on-screen navigation.
   */
  public static boolean hasOnScreenNavigation(HostActivity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      return false;
    }
    View decorView = activity.getWindow().getDecorView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
      if (rootWindowInsets == null) {
        return true;
      }
      int navigationBars = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
      int navigationLeft = rootWindowInsets.getInsets(WindowInsets.Type.systemGestures()).left;
      int navigationRight = rootWindowInsets.getInsets(WindowInsets.Type.systemGestures()).right;
      float density = activity.getResources().getDisplayMetrics().density;
      boolean isSmallBar = (navigationBars / density) < 40.0f;
      boolean isSwipeLeft = (navigationLeft / density) > 20.0f;
      boolean isSwipeRight = (navigationRight / density) > 20.0f;
      if (isSmallBar && (isSwipeLeft || isSwipeRight)) {
        return false;
      }
    }
    // Older or undecided cases fall back to hardware keys: back plus home reports true, otherwise
    // the result is true when there is no permanent menu key.
    boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    if (hasBack && hasHome) {
      return true;
    }
    return !ViewConfiguration.get(activity).hasPermanentMenuKey();
  }

  /**
   * Displays an alert dialog.
   *
   * @param builder The builder of the dialog.
   *
   * @return The created dialog.
   */
  public static AlertDialog showDialog(DataHolder builder) {
    AlertDialog alertDialog = builder.buildDialog();
    alertDialog.getWindow().setSoftInputMode(512);
    // Screen control modes 1 and 2 let dialogs appear over the lock screen, and the flags are
    // added only while the keyguard is currently locked.
    if (screenControl == 1 || screenControl == 2) {
      // Uses instance, so onCreate must already have run.
      if (keyguard == null) {
        keyguard = (KeyguardManager) instance.getSystemService(KEYGUARD_SERVICE);
      }
      if (keyguard.inKeyguardRestrictedInputMode()) {
        alertDialog.getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      }
    }
    alertDialog.show();
    return alertDialog;
  }

  /**
   * Applies the currently set language to the specified resources.
   *
   * @param resources The resource to apply the current locale.
   */
  public static void applyLanguage(Resources resources) {
    // First.sessionCount acts as a state: 1 (API 23 or lower) or 2 means an explicit language is
    // set. With an empty language, 1 or -2 becomes 0, 2 becomes -2, and the method goes on to
    // apply the system locale, while 0 means the system locale is already applied and nothing is
    // done.
    Locale locale;
    if (language.isEmpty()) {
      switch (First.sessionCount) {
        case -2:
          First.sessionCount = 0;
          break;
        case 1:
          First.sessionCount = 0;
          break;
        case 2:
          First.sessionCount = -2;
          break;
        case 0:
          return;
      }
    } else {
      First.sessionCount = sdkInt <= Build.VERSION_CODES.M ? 1 : 2;
    }
    // A positive state selects the stored language tag, and 0 or -2 selects the system
    // configuration's locale.
    if (First.sessionCount > 0) {
      locale = Locale.forLanguageTag(language);
    } else {
      locale = Resources.getSystem().getConfiguration().locale;
    }
    // loadLanguage and onConfigurationChanged pass null, which targets the application's own
    // resources.
    if (resources == null) {
      resources = instance.getResources();
    }
    Configuration configuration = resources.getConfiguration();
    // API 24+ sets a one-entry LocaleList both as the process default and on the configuration,
    // while older versions set the single default Locale and both locale fields.
    if (sdkInt >= Build.VERSION_CODES.N) {
      LocaleList localeList = new LocaleList(new Locale[]{locale});
      LocaleList.setDefault(localeList);
      configuration.setLocales(localeList);
    } else {
      Locale.setDefault(locale);
      configuration.setLocale(locale);
      configuration.locale = locale;
    }
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }

  /**
   * Paints the window background from the current color scheme, refreshes the system bars, and
   * recomputes CalcUtils.dpRatio only when the pixel size changed. Example: width 1080 and xdpi
   * 420 give 2.57, which is capped to 2.0; an xdpi of 0 gives infinity and is capped the same way.
   */
  public static void updateScreenMetrics(HostActivity activity) {
    Window window = activity.getWindow();
    window.getDecorView().setBackgroundColor(ColorSchemeDialog.colorState.background);
    applySystemBarColors(activity);
    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
    int pixelsWidth = displayMetrics.widthPixels, pixelsHeight = displayMetrics.heightPixels;
    if (pixelsWidth != screenWidth || pixelsHeight != screenHeight) {
      screenWidth = pixelsWidth;
      screenHeight = pixelsHeight;
      CalcUtils.dpRatio = Math.min((float) pixelsWidth / CalcUtils.xdpi, 2.0f);
    }
  }

  /**
   * Calc is treated as the non-active case: it keeps a black navigation bar and only gets
   * navigation bar styling above API 28, while every other activity gets a transparent bar on all
   * versions.
   */
  public static void applySystemBarColors(HostActivity activity) {
    Window window = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window.setNavigationBarContrastEnforced(false);
    window.getDecorView();
    WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
    boolean active = !(activity instanceof Calc);
    ColorState state = ColorSchemeDialog.colorState;
    // Light status bar icons are used when the current scheme is not dark.
    controller.setAppearanceLightStatusBars(!state.dark);
    window.setStatusBarColor(state.statusBarColor);
    if (active || sdkInt > Build.VERSION_CODES.P) {
      controller.setAppearanceLightNavigationBars(!state.dark);
      window.setNavigationBarColor(active ? Color.TRANSPARENT : Color.BLACK);
    }
    View root = activity.findViewById(android.R.id.content);
    // Installs a new insets listener on the content root at each call, replacing any listener set
    // on that view earlier.
    InsetsPaddingListener listener = new InsetsPaddingListener(12);
    ViewCompat.setOnApplyWindowInsetsListener(root, listener);
  }

  /**
   * Sets whether the soft keyboard is always shown and applies the lock screen flags.
   *
   * @param newValue Whether the soft keyboard is always shown.
   */
  public static void setSoftInputMode2(Window window, boolean newValue) {
    // Forces the soft keyboard to be always shown or always hidden for this window.
    window.setSoftInputMode(newValue ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // In screen control modes 1 and 2 the window is always allowed over the lock screen, and the
    // keyguard is dismissed only when the keyboard is forced visible while the device is locked.
    // Flags are only added here, never cleared.
    if (screenControl == 1 || screenControl == 2) {
      int lockFlag = 0;
      if (newValue) {
        if (keyguard == null) {
          keyguard = (KeyguardManager) instance.getSystemService(KEYGUARD_SERVICE);
        }
        if (keyguard.inKeyguardRestrictedInputMode()) {
          lockFlag = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
      }
      window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | lockFlag);
    }
  }

  /**
   * Initializes vibration status.
   */
  public static void loadVibrationSettings(int vibrationControl) {
    // vibrationControl 0 reloads only the click setting, 1 reloads only the press setting, and 2
    // reloads both. Each stored strength also goes into CalcUtils, and a value of 0 turns that
    // vibration off.
    if (vibrationControl == 2 || vibrationControl == 0) {
      int clickValue = preferences.getInt("click_vibration", 0);
      clickVibrationOn = (CalcUtils.shortVibration = clickValue) != 0;
    }
    if (vibrationControl == 2 || vibrationControl == 1) {
      int pressValue = preferences.getInt("press_vibration", 30);
      pressVibrationOn = (CalcUtils.longVibration = pressValue) != 0;
    }
    // The vibrator is looked up only once and only when some vibration is on; API 31+ gets it
    // through VibratorManager.
    if (vibrator == null && (clickVibrationOn || pressVibrationOn)) {
      if (sdkInt >= Build.VERSION_CODES.S) {
        VibratorManager manager = (VibratorManager) instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
        vibrator = manager.getDefaultVibrator();
      } else {
        vibrator = (Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE);
      }
    }
  }

  /**
   * Keeps at most 15 recycled views of the first view type in the pool.
   */
  public static void limitScrapViews(RecyclerView view) {
    // Also drops the views above 15 from the end of the scrap heap.
    view.getRecycledViewPool().setMaxRecycledViews(0, 15);
  }

  /**
   * Loads the saved language preference and applies it to the resources.
   *
   * @param resetLanguage Whether language will be reloaded.
   */
  public static void loadLanguage(boolean resetLanguage) {
    // An empty stored tag means the system language is used.
    language = preferences.getString("language", "");
    // On API 33+ AppCompat manages the per-app locale, so a change is pushed only when
    // resetLanguage asks for it, and an empty list restores the system locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (resetLanguage) {
        if (language.isEmpty()) {
          AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        } else {
          AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
        }
      }
    } else if (resetLanguage || !language.isEmpty()) {
      applyLanguage(null);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // On API 29+ the last seen night mode is kept in ColorSchemeDialog.unusedFlag. When it flips,
    // auto theme is on, ignoring is off and the scheme's darkness disagrees, a random scheme of
    // the matching darkness is picked.
    if (sdkInt >= Build.VERSION_CODES.Q) {
      boolean nightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
      if (nightMode != ColorSchemeDialog.unusedFlag) {
        ColorSchemeDialog.unusedFlag = nightMode;
        if (ColorSchemeDialog.darkFlag && !ColorSchemeDialog.ignoringFlag && ColorSchemeDialog.colorState.dark != nightMode) {
          ColorSchemeDialog.pickRandomScheme(instance, nightMode);
        }
      }
    }
    // The new configuration carries the system locale again, so an explicitly chosen language is
    // applied once more.
    if (First.sessionCount > 0) {
      applyLanguage(null);
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // Play services count as available when the availability check returns 0, which is
    // ConnectionResult.SUCCESS.
    DataHolder.remoteCallEnabled = new GoogleApiAvailabilityLight().isGooglePlayServicesAvailable(this, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
    // CalcUtils.fontScale receives the scaled edge slop in pixels.
    CalcUtils.fontScale = ViewConfiguration.get(this).getScaledEdgeSlop();
    // Must be set before the lines below, which reach preferences, the database and assets through
    // instance.
    instance = this;
    ActivityCallbacks callbacks = new ActivityCallbacks();
    registerActivityLifecycleCallbacks(callbacks);
    activityCallbacks = callbacks;
    // Records the starting night mode so that onConfigurationChanged can detect a change.
    ColorSchemeDialog.unusedFlag = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

    // Uses the same file name as the default shared preferences of the package.
    preferences = instance.getSharedPreferences(instance.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    startPrefs = instance.getSharedPreferences("start", Context.MODE_PRIVATE);
    // The database has to be open before the migration queries below.
    DatabaseHolder.open(instance);
    StringBuilder builder = DisplayHelper.sharedBuilder;
    // The symbol probe runs only when no symbols are stored yet, normally on the first launch.
    String str = startPrefs.getString("characters", null);
    if (str == null) {
      // Picks the first displayable symbols from the candidate groups.
      Paint paint = new Paint();
      // Probes the 19 candidates in five steps. Step 0 takes the first pair, starting at index 0
      // and moving two places on each failure. Step 1 takes a pair starting at 4, 6, 8 and so on.
      // Steps 2, 3 and 4 each take one character, searching from indexes 10, 14 and 17. A full
      // success yields 2+2+1+1+1 = 7 characters.
      int step = 0;
      int i = 0;
      int sum = 0;
      Rect bounds1 = null, bounds2 = null;
      while (i < 19) {
        char c = "\u2af7\u2af8\u276e\u276f\u25c4\u25ba\u276e\u276f\u25c0\u25b6\u2328\u1431\u2206\u25b2\u23ce\u21b2\u21b5\u274c\u2716".charAt(i);
        boolean contains;
        // API 23 and above ask the Paint directly whether the font has the glyph.
        if (sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
          contains = paint.hasGlyph(String.valueOf(c));
        } else {
          // Without hasGlyph, compares the bounds with those of a reference character.
          if (bounds1 == null) {
            bounds2 = new Rect();
            String reference = String.valueOf('\u2936');
            bounds1 = new Rect();
            paint.getTextBounds(reference, 0, 1, bounds1);
            builder.setLength(0);
          }
          paint.getTextBounds("\u2af7\u2af8\u276e\u276f\u25c4\u25ba\u276e\u276f\u25c0\u25b6\u2328\u1431\u2206\u25b2\u23ce\u21b2\u21b5\u274c\u2716",
              i, i + 1, bounds2);
          // A glyph whose bounds match those of the reference character counts as unsupported.
          contains = !bounds2.equals(bounds1);
        }
        // Space characters never count as usable symbols.
        boolean supported = contains && !Character.isSpaceChar(c);
        switch (step) {
          case 0:
            if (!supported) {
              sum += 2;
              builder.setLength(0);
              // Moves to the next pair; if no pair fits, sum passes 19 and the loop ends with too
              // few characters.
              i = sum;
              continue;
            }
            builder.append(c);
            if (builder.length() == 2) {
              step = 1;
              // Setting i to 3 becomes 4 after the increment below, so step 1 starts at index 4
              // whichever pair step 0 accepted.
              i = 3;
              sum = 4;
            }
            break;
          case 1:
            if (!supported) {
              sum += 2;
              // Keeps the two characters from step 0 and drops only a half-accepted pair from step
              // 1.
              builder.setLength(2);
              i = sum;
              continue;
            }
            builder.append(c);
            if (builder.length() == 4) {
              step = 2;
              i = 9;
            }
            break;
          case 2:
            if (supported) {
              builder.append(c);
              i = 13;
              step = 3;
            }
            break;
          case 3:
            if (supported) {
              builder.append(c);
              i = 16;
              step = 4;
            }
            break;
          case 4:
            if (supported) {
              builder.append(c);
              // 100 exceeds the loop bound, so the continue ends the probe once all seven
              // characters are collected.
              i = 100;
              continue;
            }
            break;
        }
        i++;
      }
      // A font that reports none of a group's candidates (as on a host without these glyphs)
      // would leave fewer than seven; then a fixed set of common symbols is taken.
      if (builder.length() < 7) {
        builder.setLength(0);
        builder.append("\u276e\u276f\u25c4\u25ba\u25b2\u21b5\u2716");
      }
      // Stores the result so later launches skip the probe; str is assigned here because the copy
      // below reads it.
      startPrefs.edit().putString("characters", str = builder.toString()).apply();
    }
    // The stored string must have at least seven characters, or charAt throws.
    char[] characters = new char[7];
    for (int i = 0; i < 7; i++) {
      characters[i] = str.charAt(i);
    }
    CalcUtils.digitChars = characters;
    hasMenuKey = ViewConfiguration.get(instance).hasPermanentMenuKey();
    // Key "6" holds the data version, and 0 means nothing was stored, which is a fresh install.
    int prevVersion = startPrefs.getInt("6", 0);
    // Migrates the stored data from older versions.
    if (prevVersion == 0 || 46 > prevVersion) {
      // Edits queued here are committed together with the new version number at the end of the
      // migration.
      SharedPreferences.Editor editor = startPrefs.edit();
      long time = System.currentTimeMillis();
      if (prevVersion == 0) {
        firstRun = true;
        Locale locale = sdkInt >= Build.VERSION_CODES.N
            ? instance.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        String country = locale.getCountry();
        // Each code in the list has two letters, and every two-letter run in it is a whole code,
        // so indexOf works as an exact lookup. The empty country is excluded because indexOf("")
        // returns 0.
        if (!country.isEmpty() && "IN;PK;AF;BD;MV;LK;NP".indexOf(country) != -1) {
          // Commits right away; "format" is read back further down in this method.
          preferences.edit().putInt("format", 2).commit();
        }
        // Reads the bundled "start" asset and inserts its lines as archive rows through the
        // prepared insert statement.
        String text = CalcUtils.assetPath(instance, "start");
        LineInserter reader = new LineInserter(
            "insert into archive(title,content,page,position,time) values (?,?,?,?,?);");
        reader.nextState = 2;
        reader.resumeState = 3;
        reader.buffer = CalcUtils.clearBuilder();
        reader.execute(CalcUtils.readAssetText(text));
        UnitDbUtils.populateDefaultUnits();
        DatabaseHolder.createMemoryRows();

        // Default values for a fresh install.
        editor.putString("line1", instance.getString(R.string.prompt))
            .putString("line2", instance.getString(R.string.swiping_up))
            .putString("names", instance.getString(R.string.names))
            .putLong("0", time)
            .putLong("4", SystemClock.elapsedRealtime() + 172800000L)
            .putInt("skip", 30);
        ColorPaletteDialog.putDefaultColors(editor);
      } else {
        // The version checks add up: an old store runs every block whose bound it is below, in the
        // order written. For example, version 16 runs the <34 block before the <17 wipe.
        if (prevVersion < 34) {
          UnitDbUtils.populateDefaultUnits();
          if (startPrefs.contains("rounding")) {
            // The rebuilt digit string must be at least 19 characters long for index 18 to exist;
            // the default value has 19 digits.
            StringBuilder intBuilder = CalcUtils.resetAndAppendLong(startPrefs.getLong("rounding", 1242404242464240404L));
            for (int i = 2; i <= 18; i += 2) {
              intBuilder.setCharAt(i, Character.forDigit(Character.getNumericValue(intBuilder.charAt(i)), 10));
            }
            startPrefs.edit().putLong("rounding", Long.parseLong(intBuilder.toString())).commit();
          }
        }
        if (prevVersion < 17) {
          // Wipes both stores immediately and then re-seeds the colors, names and timestamp on the
          // reused editor.
          editor.clear().commit();
          preferences.edit().clear().commit();
          ColorPaletteDialog.putDefaultColors(editor);
          editor.putString("names", instance.getString(R.string.names)).commit();
          editor.putLong("0", time);
        } else if (prevVersion < 20) {
          // Moves the value of key "7" to "skip".
          editor.putInt("skip", startPrefs.getInt("7", 0)).remove("7");
        }
        if (prevVersion < 25) {
          // Inserts a "|0" field before the second '|' of each ';'-terminated scheme. Example:
          // "a|b|c;d|e|f;" becomes "a|b|0|c;d|e|0|f;". The loop stops when the ';' it finds is the
          // last character, so the string must end with ';' and each scheme needs two '|'.
          if (startPrefs.contains("color_schemes")) {
            ColorSchemeDialog.loadSchemes();
            int index = 0;
            StringBuilder builder2 = CalcUtils.resetAndAppend(ColorSchemeDialog.colorSchemes);
            do {
              int lastChar = TextUtils.indexOf(builder2, '|', index);
              index = TextUtils.indexOf(builder2, '|', lastChar + 1);
              builder2.insert(index, '0').insert(index, '|');
            } while ((index = TextUtils.indexOf(builder2, ';', index)) != builder2.length() - 1);
            editor.putString("color_schemes", ColorSchemeDialog.colorSchemes = builder2.toString());
          }
        }
        if (prevVersion < 41) {
          CharSequence[] orderedNames = InputHandlerBase.categoryNames;
          Cursor categories = DatabaseHolder.query(0L, new String[]{"_id", "title"});
          if (categories.moveToFirst()) {
            do {
              String title = categories.getString(1);
              // Maps each stored title to a number by matching it against category names 1 to 4
              // (giving 2, 6, 7 or 10); any other title gets 1.
              String newTitle = CalcUtils.intToString(title.contentEquals(orderedNames[1]) ? 2 : title.contentEquals(orderedNames[2]) ? 6 : title.contentEquals(orderedNames[3]) ? 7 : title.contentEquals(
                  orderedNames[4]) ? 10 : 1);
              DatabaseHolder.setValue(5, categories.getLong(0), newTitle);
            } while (categories.moveToNext());
          }
          categories.close();
          startPrefs.edit().remove("names").commit();
          InputHandlerBase.categoryNames = CalcUtils.splitSemicolon(instance.getString(R.string.names), 8);
          Archive.addEntry(6, "HALF_UP", "4");
          preferences.edit().remove("added_height").apply();
        }
        if (prevVersion < 42) {
          LineInserter reader = new LineInserter(
              "insert into archive(title,content,page,position,time) values (?,?,?,?,?);");
          reader.nextState = 2;
          reader.resumeState = 3;
          reader.buffer = CalcUtils.clearBuilder();
          // The upgrade text is inserted only when a new archive entry is created, and its lines
          // go into that entry's row.
          if (Archive.createEntry(instance.getString(R.string.upgrade), 1)) {
            String text = CalcUtils.readAssetText(instance.getString(R.string.update));
            reader.rowId = Archive.targetId;
            reader.resumeState = -2;
            reader.nextState = -2;
            reader.execute(text);
          }
        }
        if (prevVersion < 43) {
          // Moves "user_action" from its own preferences file into the start store, then empties
          // the old file.
          SharedPreferences scienceData = instance.getSharedPreferences("user_action", Context.MODE_PRIVATE);
          editor.putString("user_action", scienceData.getString("user_action", "00000000000000000000"));
          scienceData.edit().clear().commit();
          preferences.edit().remove("orientation").commit();
          // Gives type 0 to each unit whose type is NULL, updating row by row through the shared
          // selection arguments.
          Cursor cursor = DatabaseHolder.database.query("units", new String[]{"_id"}, "type IS NULL", null, null,
              null, null);
          ContentValues values = DatabaseHolder.values;
          values.clear();
          while (cursor.moveToNext()) {
            values.put("type", 0);
            String[] args = DatabaseHolder.selectionArgs;
            args[0] = cursor.getString(0);
            DatabaseHolder.database.update("units", values, "_id=?", args);
          }
          cursor.close();

          String names = startPrefs.getString("names", null);
          if (names != null) {
            // Finds the bounds of the third name.
            int start = 0;
            int end = 0;
            int count = -1;
            while (count < 2) {
              int next = TextUtils.indexOf(names, ';', end + 1) + 1;
              count++;
              start = end;
              end = next;
            }
            StringBuilder unitNames = CalcUtils.resetAndAppend(names);
            unitNames.delete(start, end);
            names = unitNames.toString();
            InputHandlerBase.categoryNames = CalcUtils.splitSemicolon(names, 8);
            editor.putString("names", names);
          }
          File externalFilesDir = instance.getExternalFilesDir(null);
          String text = externalFilesDir.getAbsolutePath();
          externalFilesDir = new File(text + "/backup");
          if (externalFilesDir.exists()) {
            // Renames an existing "backup" folder under the external files directory to "archive".
            externalFilesDir.renameTo(new File(text + "/archive"));
          }
        }
        if (prevVersion < 45) {
          // Re-maps each pick row's source and target to unit ids found within the row's category,
          // then inverts the stored ratios.
          Cursor cursor = DatabaseHolder.database.query("pick", new String[]{"_id", "category", "source", "target"}, null, null,
              null, null, null);
          ContentValues updateValues = DatabaseHolder.values;
          updateValues.clear();
          while (cursor.moveToNext()) {
            int cursorInt = cursor.getInt(1);
            updateValues.put("source", UnitDbUtils.findUnitId(cursorInt, cursor.getInt(2)));
            updateValues.put("target", UnitDbUtils.findUnitId(cursorInt, cursor.getInt(3)));
            String[] args = DatabaseHolder.selectionArgs;
            args[0] = cursor.getString(0);
            DatabaseHolder.database.update("pick", updateValues, "_id=?", args);
          }
          cursor.close();
          UnitDbUtils.invertRatios();
        }
        if (prevVersion < 46) {
          // Read back below as a char into ExpressionEvaluator.variableChar, whose default is 59.
          editor.putInt("array_divider", 44);
          SQLiteDatabase db = DatabaseHolder.database;
          // Groups the category updates into one transaction; setTransactionSuccessful before
          // endTransaction makes them commit.
          db.beginTransaction();
          ContentValues contentValues = DatabaseHolder.values;
          contentValues.clear();
          Cursor cursor = db.query("converter", new String[]{"_id", "category"}, null, null, null
              , null, "category");
          // Walks the converter rows from last to first in category order and writes each row's
          // _id as the category of matching units and picks. Where clauses that overlap keep the
          // value written last, which comes from the lowest position.
          for (int i = cursor.getCount() - 1, categoryId, type; i >= 0; i--) {
            cursor.moveToPosition(i);
            categoryId = cursor.getInt(0);
            type = cursor.getInt(1);
            contentValues.put("category", categoryId);
            String where = UnitDbUtils.categoryWhere(type);
            DatabaseHolder.database.update("units", contentValues, where, null);
            DatabaseHolder.database.update("pick", contentValues, where, null);
          }
          db = DatabaseHolder.database;
          db.setTransactionSuccessful();
          db.endTransaction();
          cursor.close();
          UnitDbUtils.invertRatios();

          DatabaseHolder.createMemoryRows();
          contentValues = DatabaseHolder.values;
          contentValues.clear();
          SharedPreferences memoryPreferences = instance.getSharedPreferences("memory", Context.MODE_PRIVATE);
          // The default note string has 11 separators, which gives 12 empty notes; the split must
          // yield at least 12 entries for the loop.
          CharSequence[] split = CalcUtils.splitSemicolon(
              memoryPreferences.getString("note", ";;;;;;;;;;;;"), -1);
          for (int i = 0; i < 12; i++) {
            String key = CalcUtils.intToString(i);
            if (memoryPreferences.contains(key)) {
              contentValues.put("cell", key);
              contentValues.put("value", memoryPreferences.getString(key, null));
              // Empty notes are stored as NULL.
              contentValues.put("note", TextUtils.isEmpty(split[i]) ? null : (String) split[i]);
              String[] args = DatabaseHolder.selectionArgs;
              args[0] = CalcUtils.intToString(i);
              DatabaseHolder.database.update("memory", contentValues, "cell=?", args);
            }
          }
          // A saved cell of 0 or more, or -1, is kept, and other negative values move down by 4;
          // for example -2 becomes -6.
          int currentCell = memoryPreferences.getInt("cell", -1);
          if ((MemoryCells.savedCell = currentCell) < 0) {
            if (currentCell != -1) {
              MemoryCells.savedCell = currentCell - 4;
            }
          }
          startPrefs.edit().putInt("cell", MemoryCells.savedCell).apply();
          memoryPreferences.edit().clear().commit();
        }
      }
      // Commits the queued edits together with version 46 and the upgrade time under "1", so the
      // migration is not repeated.
      editor.putLong("1", time).putInt("6", 46).commit();
    }
    // Settings are read after the migration so that migrated values take effect.
    screenControl = preferences.getInt("screen_control", 0);
    orientation = preferences.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // With false, API 33+ leaves AppCompat's locale alone, and older versions apply only an
    // explicitly chosen language.
    loadLanguage(false);
    SoundPreference.applySoundSettings(false);

    // 2 loads both the click and the press vibration.
    loadVibrationSettings(2);
    DatabaseHolder.calcLimit = preferences.getInt("calc", 500);
    DatabaseHolder.assistantLimit = preferences.getInt("assistant", 500);
    Display.queueSize = preferences.getInt("messages_in_queue", 5);
    MathSettings settings = UnitConverter.defaultSettings;
    boolean fastmath = preferences.getBoolean("smart_mode", false);
    ExpressionEvaluator.unlimitedPrecision = settings.smartRounding = fastmath;
    settings.stripZeros = ExpressionEvaluator.stripZeros = preferences.getBoolean("zeros", true);
    settings.expNotation = ExpressionEvaluator.displayMode = preferences.getInt("exp", 0);
    int length = preferences.getInt("length", 15);
    // A stored length of 101 or more falls back to 15 unless lengthLimited is set; for example,
    // 120 becomes 15 when the flag is false and stays 120 when it is true.
    ExpressionEvaluator.setLength(length >= 101 && !ExpressionEvaluator.lengthLimited ? 15 : length);
    int mantissa = preferences.getInt("mantissa", 15);
    ExpressionEvaluator.mantissaDigits = (mantissa = mantissa >= 101 && !ExpressionEvaluator.lengthLimited ? 15 : mantissa);
    settings.mantissa = mantissa;
    PrecisionSettings.apply();
    // A stored priority of 0 is raised to 1; with nothing stored the value is 2.
    if ((ExpressionEvaluator.operatorCode = preferences.getInt("priority", 2)) == 0) {
      ExpressionEvaluator.operatorCode = 1;
    }
    ExpressionEvaluator.variableChar = (char) startPrefs.getInt("array_divider", 59);
    NumberFormatDialog.useComma = (preferences.getInt("decimal_divider", 0) == 1);
    NumberFormatDialog.loadDividerSetting(preferences);
    int format = preferences.getInt("format", 1);
    NumberFormatDialog.groupSizes = NumberFormatDialog.groupSizesFor(format);
    int separate = preferences.getInt("rule", 0);
    // Rule 0 starts grouping at the first group size of the format, and any other rule uses 4.
    NumberFormatDialog.groupThreshold = separate == 0 ? NumberFormatDialog.groupSizes[0] : 4;
    First.startAction = startPrefs.getInt("start", 1);
    if (preferences.getBoolean("PAID", false)) {
      preferences.getBoolean("PLUS", true);
    }
    int background = preferences.getInt("background", 0xffffe4e1);
    ColorState state = ColorSchemeDialog.colorState;
    state.background = background;
    state.accentColor = preferences.getInt("accent_color", 0xff4169e1);
    state.contrast = preferences.getInt("contrast", -100);
    ColorSchemeDialog.darkFlag = preferences.getBoolean("auto_theme", false);
    ColorSchemeDialog.ignoringFlag = startPrefs.getBoolean("ignoring", false);
    // After the colors are applied, the current background, contrast, accent and darkness are
    // copied into the saved fields.
    ColorSchemeDialog.applyColors(-1);
    state.savedBackground = state.background;
    state.savedContrast = state.contrast;
    state.savedAccentColor = state.accentColor;
    state.savedDark = state.dark;

    // Creates the shared DataHolder only once per process.
    if (DataHolder.current == null) {
      DataHolder.current = new DataHolder(instance);
    }
    DataHolder.skipCount = startPrefs.getInt("skip", 30);
    DataHolder.nextAllowedTime = startPrefs.getLong("4", 0L);
    // A pointer of 9, the default, means no result was saved. Above 2 the text is used as is. At 2
    // or below it is parsed as a BigDecimal, which throws on non-numeric text; at 2 it is also
    // formatted for display, and the result view mode is loaded only on this branch.
    if ((ResultView.pointerIndex = startPrefs.getInt("pointer", 9)) != 9) {
      str = startPrefs.getString("other_result", "0");
      if (ResultView.pointerIndex > 2) {
        ResultView.currentText = str;
      } else {
        ExpressionEvaluator.lastValue = new BigDecimal(str);
        if (ResultView.pointerIndex == 2) {
          ResultView.currentText = Calc.currentValue = ExpressionEvaluator.formatNumber(ExpressionEvaluator.lastValue);
        }
        ResultView.mode = startPrefs.getInt("result_view", 0);
      }
    }
    // Compares references, not contents.
    MenuActions.isLoaded = (MenuActions.pendingAction = startPrefs.getString("user_action", "00000000000000000000")) == "00000000000000000000";
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
    int heightPixels = displayMetrics.heightPixels;
    // Density and xdpi come from the system resources; updateScreenMetrics divides the screen
    // width by this xdpi.
    CalcUtils.density = systemMetrics.density;
    CalcUtils.xdpi = systemMetrics.xdpi;
  }
}
