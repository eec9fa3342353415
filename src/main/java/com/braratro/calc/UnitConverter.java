/*
 * Drives a two-sided unit converter panel: a source unit view, a target unit view and a dial
 * button between them, backed by the SQLite tables converter, units and pick. loadConverter and
 * loadUnit copy the selected converter row and its two unit rows into UnitHolder objects, and the
 * rounding settings in use come from the target unit, else the converter, else the defaults. Taps
 * and long presses open the nested dialog fragments, which edit the tables and reload the panel
 * through its public fields. Dragging above or below the panel turns the dial, and a full turn
 * swaps the units. The static selectedConverter, noConverters and needsRefresh flags are shared by
 * all these classes.
 */
package com.braratro.calc;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AlertDialogLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.CalcUtils;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.ConverterListener;
import unnamed.DatabaseHolder;
import unnamed.DialogUtils;
import unnamed.Display;
import unnamed.DragSelectTouchListener;
import unnamed.DualQueueHolder;
import unnamed.ImportCountEvent;
import unnamed.TextResultListener;
import unnamed.ListTouchListener;
import unnamed.MathSettings;
import unnamed.NoteDialog;
import unnamed.ResultObserver;
import unnamed.SpacingDecoration;
import unnamed.ViewRunnable;
import unnamed.UnitDbUtils;
import unnamed.UnitHolder;
import androidx.fragment.app.FragmentActivity;
import unnamed.DataHolder;
import unnamed.DialogParams;
import unnamed.DialogFragmentBase;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import unnamed.DisplayHelper;

/**
 * Receives click and long-click events from the three child views wired in onFinishInflate;
 * RoundingSettingsDialog looks this view up as a ConverterListener and casts it back to
 * UnitConverter.
 */
public class UnitConverter extends LinearLayout implements ConverterListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Static flags shared with the dialogs below: loadUnit and applySetting raise needsRefresh,
     * and noConverters is true while the selected converter id has no row, which makes taps on
     * either unit view open the converter list instead.
     */
    public static boolean needsRefresh, noConverters;
    /**
     * Fallback rounding settings for when neither the target unit nor the converter has its own
     * settings enabled; it is one shared object, so activeSettings may point at it.
     */
    public static final MathSettings defaultSettings = new MathSettings();
    // id of the converter currently shown
    public static int selectedConverter = MyApp.startPrefs.getInt("selected_converter", 1);
    /**
     * spinning is true from the first drag move outside the panel band until the finger lifts.
     */
    public boolean rotationPrepared, spinning;
    public MeasureUnitView sourceView, targetView;
    public Button swapButton;
    /**
     * Factor meaning one source unit equals this many target units, read by onLongClick to show
     * the relation; while it is null that long press is not consumed.
     */
    public BigDecimal lastResult;
    /**
     * Last measured panel height in pixels; onMeasure also makes it the dial's width, and the
     * touch code uses it both as the dial's horizontal extent and as the vertical band inside
     * which drags do not turn the dial.
     */
    public int viewHeight;
    /**
     * Current dial angle in degrees, clamped so its magnitude never exceeds 360, and the degrees
     * of turn per pixel dragged.
     */
    public float rotation, rotationScale;
    /**
     * Settings parsed from the selected converter row itself, not from the source unit.
     */
    public MathSettings sourceSettings = new MathSettings();
    /**
     * Settings formatResult rounds with; set to the target unit's settings, sourceSettings or
     * defaultSettings, taking the first of these that is enabled.
     */
    public MathSettings activeSettings = defaultSettings;
    /**
     * Unit code, factor, type, text and settings of each side; the holders are final and are
     * refilled in place by loadUnit.
     */
    public final UnitHolder targetUnit = new UnitHolder();
    public final UnitHolder sourceUnit = new UnitHolder();
    public final FragmentManager fragmentManager;

    /**
     * Used by layout inflation; the fragment manager is taken from the hosting activity so the
     * panel can show its dialogs.
     */
    public UnitConverter(Context context, AttributeSet set) {
        super(context, set);
        // The context must be a FragmentActivity, or the cast throws.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    }

    /**
     * Binds the two unit views and the swap dial (the converter button) of the panel and shows the
     * selected converter.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        sourceView = (MeasureUnitView) findViewById(R.id.from);
        targetView = (MeasureUnitView) findViewById(R.id.to);
        swapButton = (Button) findViewById(R.id.converter);
        sourceView.setOnClickListener(this);
        sourceView.setOnLongClickListener(this);
        targetView.setOnClickListener(this);
        targetView.setOnLongClickListener(this);
        swapButton.setOnClickListener(this);
        swapButton.setOnLongClickListener(this);
        // Runs after the three views are bound and wired, because loadConverter writes their text
        // directly.
        loadConverter(true);
    }

    /**
     * Strips the ".txt" extension and a trailing " — number" suffix from an exported file name.
     */
    public static String baseName(String name) {
        // The extension check ignores case and needs at least one character before it. For example
        // "Length — 12.txt" loses ".txt", the text after the last " — " is "12", which parses, so
        // "Length" is returned; "Notes.txt" has no separator and becomes "Notes", and "A — b.txt"
        // keeps "A — b" because "b" is not a number. This undoes the "title — count.txt" names
        // exportSelected writes.
        int length = name.length();
        if (length > 4 && name.regionMatches(true, length - 4, ".txt", 0, 4)) {
            length -= 4;
        }
        int dash = name.lastIndexOf(" \u2014 ");
        if (dash != -1) {
            int start = dash + 3;
            try {
                Integer.parseInt(name.subSequence(start, length).toString(), 10);
                return name.substring(0, dash);
            } catch (NumberFormatException ignored) {
            }
        }
        return name.substring(0, length);
    }

    /**
     * Builds one line per selected row of the given list cursor, in the same five-field ❮…❯ layout
     * exportSelected writes, with null fields 1 and 4 written as empty; lines are joined by
     * newlines with none at the end. The selection array is indexed by cursor position and each
     * row's column 0 is taken as the unit row id.
     */
    public static String selectedUnitsText(Cursor cursor, boolean[] selection) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                cursor.moveToPosition(i);
                if (!TextUtils.isEmpty(builder)) {
                    builder.append('\n');
                }
                // One query per selected row; the unit cursor is closed whether or not a row was
                // found.
                Cursor unit = UnitDbUtils.queryUnits("_id=" + cursor.getInt(0));
                if (unit.moveToFirst()) {
                    builder.append('\u276e').append(unit.getString(0)).append('\u276f');
                    String epitome = unit.getString(1);
                    builder.append('\u276e').append(epitome == null ? "" : epitome).append('\u276f');
                    builder.append('\u276e').append(unit.getString(2)).append('\u276f');
                    builder.append('\u276e').append(unit.getString(3)).append('\u276f');
                    String note = unit.getString(4);
                    builder.append('\u276e').append(note == null ? "" : note).append('\u276f');
                }
                unit.close();
            }
        }
        return builder.toString();
    }

    /**
     * Shows the converter list through the calculator activity's own fragment manager, so static
     * code without a panel instance can open it.
     */
    public static void showConverterList() {
        new ConverterListDialog().show(((Calc) Calc.calcHost.calc).getSupportFragmentManager(), "converter");
    }

    /**
     * Builds an id filter for the row at the given cursor position, leaving the cursor moved
     * there.
     */
    public static String idWhere(int position, Cursor cursor) {
        cursor.moveToPosition(position);
        return "_id=" + cursor.getInt(0);
    }

    /**
     * Parses a number or a fraction written as "a/b".
     */
    public static BigDecimal parseRatio(String value, MathContext context) {
        // Returns null rather than throwing for any failure: a malformed part, an empty side such
        // as "/4", division by zero, or a quotient the context cannot represent. For example "3/4"
        // gives 0.75, and "1/3" with 4-digit precision gives 0.3333.
        try {
            int sep = value.indexOf('/');
            if (sep == -1) {
                return new BigDecimal(value);
            }
            // A numerator of exactly "1" skips parsing and uses BigDecimal.ONE.
            return (sep == 1 && value.charAt(0) == '1' ? BigDecimal.ONE : new BigDecimal(value.substring(0, sep)))
                    .divide(new BigDecimal(value.substring(sep + 1)), context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills a holder from the units row of the selected converter whose unit code equals
     * holder.unitId; needsRefresh is raised on every call, whether or not the row is found.
     */
    public static void loadUnit(UnitHolder unit) {
        needsRefresh = true;
        Cursor cursor = UnitDbUtils.queryUnits(UnitDbUtils.categoryUnitWhere(selectedConverter, unit.unitId));
        if (cursor.moveToFirst()) {
            unit.factor = cursor.getString(2);
            unit.unitType = cursor.getInt(3);
            RoundingSettingsDialog.parseSettings(unit.unitSettings, cursor.getString(4));
            // Column 1 becomes the text when it is not null, otherwise column 0.
            unit.text = cursor.getString(cursor.isNull(1) ? 0 : 1);
        } else {
            // With no matching row the factor is cleared and the text becomes a dash pair; type
            // and settings keep their earlier values.
            unit.factor = null;
            unit.text = "\u2014\u2014";
        }
        cursor.close();
    }

    /**
     * Produces a line such as "\n1 km = 1000 m\n", with the factor formatted by
     * CalcUtils.formatDecimal.
     */
    public static String formatRelation(CharSequence from, CharSequence to, BigDecimal factor) {
        return CalcUtils.resetAndAppendChar('\n').append(1).append(' ').append(from).append(" = ")
                .append(CalcUtils.formatDecimal(factor)).append(' ').append(to).append('\n').toString();
    }

    /**
     * Anchors a dialog to the bottom of the screen at the app's dialog width and keeps the soft
     * keyboard hidden without resizing the window.
     */
    public static void setWindowParams(AlertDialog dialog) {
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DialogUtils.dialogWidth(MyApp.screenWidth);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * The dialog is shown and dismissed at once so its content views exist before findViewById
     * runs; the caller gets back a built dialog that is not showing. The window background is
     * removed so the panel's own background and top padding form the visible frame.
     */
    public static AlertDialog createStyledDialog(DataHolder builder) {
        AlertDialog dialog = builder.buildDialog();
        dialog.show();
        dialog.getWindow().getDecorView().setBackground(null);
        dialog.dismiss();
        View panel = (AlertDialogLayout) dialog.findViewById(R.id.parentPanel);
        panel.setBackgroundResource(R.drawable.bottom_list_background);
        panel.setPadding(0, MyApp.instance.getResources().getDimensionPixelSize(R.dimen._20sdp), 0, 0);
        return dialog;
    }

    /**
     * Puts the shared options bar into a bottom sheet, tints it, sizes the sheet to the dialog
     * width and hides the keyboard; the three list sheets below call it right after
     * setContentView.
     */
    public static void setupBottomSheet(BottomSheetDialog sheet) {
        Window window = sheet.getWindow();
        FrameLayout content = (FrameLayout) window.findViewById(android.R.id.content);
        sheet.getLayoutInflater().inflate(R.layout.convertor_options, content);
        View options = sheet.findViewById(R.id.converter_options);
        ((Button) options.findViewById(R.id.btn2)).setText(CalcUtils.messageText(6));
        // The AND keeps the colour channels and masks the alpha byte with 0xa0, so an opaque
        // 0xff202020 becomes 0xa0202020.
        options.setBackgroundColor(ColorSchemeDialog.colorState.backgroundColor & 0xa0ffffff);
        sheet.create();
        DisplayMetrics displayMetrics = sheet.getContext().getResources().getDisplayMetrics();
        window.getAttributes().width = DialogUtils.dialogWidth(displayMetrics.widthPixels);
        MyApp.setSoftInputMode2(window, false);
        // Set last, it replaces any mode the call above left.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DialogUtils.configureSheet(sheet, true);
    }

    /**
     * Converts a temperature between scales through degrees Celsius.
     */
    public static BigDecimal convertTemperature(BigDecimal value, int from, int to) {
        // Works in double, so the input is first narrowed to about 16 significant digits. Ids 2 to
        // 6 each convert into Celsius by their own formula, and id 1 or any other id is taken as
        // Celsius already. For example 212 with from == 2 gives (212 − 32) / 1.8 = 100, and then
        // to == 3 gives 373.15.
        double degrees = value.doubleValue();
        if (from == 2) {
            degrees = (degrees - 32.0) / 1.8;
        } else if (from == 3) {
            degrees -= 273.15;
        } else if (from == 4) {
            degrees = (degrees - 491.67) / 1.8;
        } else if (from == 5) {
            degrees /= 0.8;
        } else if (from == 6) {
            degrees /= 0.0036608581051398447;
            degrees -= 273.15;
        }
        // A value below absolute zero only raises a message; the conversion still runs and returns
        // a result.
        if (degrees < -273.15) {
            Display.showMessage(null, R.string.illegal_argument);
        }
        if (to == 2) {
            degrees = degrees * 1.8 + 32.0;
        } else if (to == 3) {
            degrees += 273.15;
        } else if (to == 4) {
            degrees = degrees * 1.8 + 491.67;
        } else if (to == 5) {
            degrees *= 0.8;
        } else if (to == 6) {
            degrees = (degrees + 273.15) * 0.0036608581051398447;
        }
        // BigDecimal.valueOf keeps the shortest decimal form of the double. Long results with
        // decimals lose their last two digits, which drops noise from binary rounding:
        // 0.30000000000000004 has precision 17 and scale 17, so it is rounded to scale 15, giving
        // 0.300000000000000.
        BigDecimal result = BigDecimal.valueOf(degrees);
        return result.precision() > 16 && result.scale() > 1
                ? result.setScale(result.scale() - 2, RoundingMode.HALF_UP) : result;
    }

    /**
     * Reads the selected converter's source, target and settings columns, loads both unit holders
     * and picks activeSettings. With updateViews false only the holders and settings are refreshed
     * and the two text views are left alone.
     */
    public final void loadConverter(boolean updateViews) {
        int id = selectedConverter;
        Cursor cursor = DatabaseHolder.database.query("converter", new String[]{"source", "target", "settings"},
                UnitDbUtils.idWhereClause(id), null, null, null, null);
        boolean found = cursor.moveToFirst();
        // noConverters follows whether the selected id still has a row; when it does not, the
        // holders keep their previous contents.
        noConverters = !found;
        if (!found) {
            if (updateViews) {
                sourceView.setText("\u2014\u2014");
                targetView.setText("\u2014\u2014");
            }
        } else {
            RoundingSettingsDialog.parseSettings(sourceSettings, cursor.getString(2));
            sourceUnit.unitId = cursor.getInt(0);
            loadUnit(sourceUnit);
            targetUnit.unitId = cursor.getInt(1);
            loadUnit(targetUnit);
            // Target unit settings win over the converter's own, which win over the defaults;
            // refreshUnit, selectUnit and saveSettings repeat this same choice.
            MathSettings settings = targetUnit.unitSettings;
            if (settings.enabled) {
                activeSettings = settings;
            } else if (sourceSettings.enabled) {
                activeSettings = sourceSettings;
            } else {
                activeSettings = defaultSettings;
            }
            if (updateViews) {
                String sourceText = (String) sourceUnit.text;
                String targetText = (String) targetUnit.text;
                sourceView.setText(sourceText);
                targetView.setText(targetText);
            }
        }
        cursor.close();
    }

    /**
     * Reloads one side after its unit row was edited, and does nothing when the code is on neither
     * side. When both sides use the same code only the target is reloaded.
     */
    public final void refreshUnit(int unitId) {
        int targetId = targetUnit.unitId;
        if (unitId != targetId && unitId != sourceUnit.unitId) {
            return;
        }
        // Only a target change can alter activeSettings, so the choice is redone in this branch
        // alone.
        if (unitId == targetId) {
            MeasureUnitView view = targetView;
            targetUnit.unitId = unitId;
            loadUnit(targetUnit);
            MathSettings settings = targetUnit.unitSettings;
            if (settings.enabled) {
                activeSettings = settings;
            } else if (sourceSettings.enabled) {
                activeSettings = sourceSettings;
            } else {
                activeSettings = defaultSettings;
            }
            view.setText((String) targetUnit.text);
        } else {
            MeasureUnitView view = sourceView;
            sourceUnit.unitId = unitId;
            loadUnit(sourceUnit);
            view.setText((String) sourceUnit.text);
        }
        Calc.calcHost.refresh(1);
    }

    /**
     * The selected converter's title, under which a long press on + records a conversion.
     */
    public final String getName() {
        // Fills the shared args array just before the query; stringForQuery returns the first
        // column of the first row.
        String[] args = DatabaseHolder.args;
        args[0] = Integer.toString(selectedConverter);
        return DatabaseUtils.stringForQuery(DatabaseHolder.database, "SELECT title FROM converter WHERE _id=?", args);
    }

    /**
     * Text such as "metre ⚖ foot", built from the two views' text; openTemplateCreator uses it as
     * the default template title.
     */
    public final String describePair() {
        return DisplayHelper.resetAndAppend(sourceView.text).append(' ').append('\u2696').append(' ')
                .append(targetView.text).toString();
    }

    /**
     * Builds five "label: value" lines; the rounding mode and notation index the modes and
     * numeric_format arrays, and parseSettings keeps the stored values at or below 6 and 2.
     */
    public String getRoundingParamsDescription() {
        return CalcUtils.resetAndAppend(getContext().getText(R.string.smart_rounding)).append(':').append(' ')
                .append(activeSettings.smartRounding ? '\u2611' : '\u2610').append('\n')
                .append(getContext().getText(R.string.precision)).append(':').append(' ')
                .append(activeSettings.precision).append('\n').append(getContext().getText(R.string.mantissa))
                .append(':').append(' ').append(activeSettings.mantissa).append('\n')
                .append(getContext().getText(R.string.rounding_mode)).append(':').append(' ')
                .append(getContext().getResources().getTextArray(R.array.modes)[activeSettings.roundingMode])
                .append('\n').append(getContext().getText(R.string.exp_notation)).append(':').append(' ')
                .append(getContext().getResources().getTextArray(R.array.numeric_format)[activeSettings.expNotation])
                .toString();
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is disabled before anything opens, since a disabled view takes no
        // further clicks, and a ViewRunnable is posted to run on it 500 ms later.
        view.setEnabled(false);
        view.postDelayed(new ViewRunnable(7, view), 500L);
        int id = view.getId();
        if (id == R.id.converter) {
            showConverterList();
        } else if (id == R.id.from) {
            if (noConverters) {
                showConverterList();
                return;
            }
            // The unit list gets the side's name, which is also the converter column it writes,
            // then the code of this side's unit and that of the other side.
            new UnitListDialog("source", sourceUnit.unitId, targetUnit.unitId).show(fragmentManager, "units");
        } else if (id == R.id.to) {
            if (noConverters) {
                showConverterList();
                return;
            }
            new UnitListDialog("target", targetUnit.unitId, sourceUnit.unitId).show(fragmentManager, "units");
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Only watches the gesture to turn the dial; the superclass result is returned, so events
        // still go on to the children.
        int action = event.getAction();
        float angle = 0.0F;
        // The button sits right after the source view and is viewHeight wide (see
        // onMeasure), so an offset of 0..viewHeight lies on the button.
        if (action == MotionEvent.ACTION_DOWN) {
            // touches outside the swap button are left to the children
            float offset = event.getX() - sourceView.getWidth();
            // requestDisallowInterceptTouchEvent on this group sets its own no-intercept flag
            // until the next down event, so the rest of a gesture that starts off the dial, or any
            // gesture while there is no converter, never reaches this method again.
            if (offset < 0.0F || offset > viewHeight || noConverters) {
                requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // On lift, a turn that reached exactly 360 degrees swaps the units and any smaller
            // turn springs back; either way rotation returns to 0.
            if (spinning) {
                float current = rotation;
                if (current != 0.0F) {
                    // ACTION_MOVE clamps any angle beyond 360 to exactly 360, which is how a full
                    // turn is reached.
                    if (current == 360.0F) {
                        // a full turn swaps source and target
                        UnitDbUtils.updateConverterField("source", selectedConverter, targetUnit.unitId);
                        UnitDbUtils.updateConverterField("target", selectedConverter, sourceUnit.unitId);
                        // The two views slide across each other by the target view's x offset over
                        // 300 ms; the database already holds the swapped pair when the end action
                        // runs.
                        sourceView.animate().translationX(targetView.getX()).setDuration(300L);
                        targetView.animate().translationX(-targetView.getX()).setDuration(300L)
                                .withEndAction(new ActionRunnable(27, this));
                    } else {
                        View button = swapButton;
                        // The button turns back about its centre over 500 ms.
                        Animation animation = new RotateAnimation(current, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(0);
                        animation.setDuration(500L);
                        animation.setFillAfter(false);
                        // The property rotation is reset at once and the animation draws the turn
                        // back from the current angle; setFillAfter(false) leaves no transform
                        // behind when it ends.
                        button.setRotation(0.0F);
                        button.startAnimation(animation);
                    }
                    rotation = 0.0F;
                }
                spinning = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only drags above the panel top or below its bottom turn the dial: a y inside
            // 0..viewHeight counts as inside and leaves the angle 0, which also puts the dial
            // back.
            float distance = event.getY();
            boolean insideView = false;
            if (distance > 0.0F) {
                distance -= viewHeight;
                insideView = distance < 0.0F;
            }
            if (!insideView) {
                // Example: with viewHeight 100 the scale is 360 / 150 = 2.4 degrees per pixel, so
                // a finger 50 px below the bottom gives 120 degrees and 150 px or more gives a
                // full turn; above the top the angle is negative.
                angle = distance * rotationScale;
                // The clamp always yields +360, so a long drag in either direction ends as a full
                // turn.
                if (Math.abs(angle) > 360.0F) {
                    angle = 360.0F;
                }
                // The scale is set on the first such move of each gesture, from the height at that
                // moment, and kept until the finger lifts.
                if (!spinning) {
                    rotationScale = 360.0F / (viewHeight * 1.5F);
                    spinning = true;
                }
            }
            // The view is only touched when the angle actually changed.
            if (angle != rotation) {
                View button = swapButton;
                rotation = angle;
                button.setRotation(angle);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        // A long press on the dial opens the template picker and ends any spin in progress, by
        // disallowing interception for the rest of the gesture and resetting the angle.
        if (id == R.id.converter) {
            new ConverterPickDialog().show(fragmentManager, "pick");
            requestDisallowInterceptTouchEvent(true);
            if (rotation != 0.0F) {
                View button = swapButton;
                rotation = 0.0F;
                button.setRotation(0.0F);
            }
            return true;
        }
        if (id == R.id.from) {
            if (!noConverters) {
                String text;
                // The temperature converter, id 5, has no single factor, so its relation line
                // converts 1 of the source into the target; the others use lastResult.
                if (selectedConverter != 5) {
                    BigDecimal result = lastResult;
                    if (result == null) {
                        return false;
                    }
                    text = formatRelation(sourceView.text, targetView.text, result);
                } else {
                    text = formatRelation(sourceView.text, targetView.text,
                            convertTemperature(BigDecimal.ONE, sourceUnit.unitId, targetUnit.unitId));
                }
                showNote(sourceUnit.unitId, text);
                return true;
            }
        } else if (id == R.id.to) {
            if (!noConverters) {
                String text;
                if (selectedConverter != 5) {
                    BigDecimal result = lastResult;
                    if (result == null) {
                        return false;
                    }
                    // Read from the target side, the factor is inverted when both units share a
                    // type: with lastResult 1000 the line reads "1 m = 0.001 km". Units of
                    // different types keep the same factor.
                    text = formatRelation(targetView.text, sourceView.text, sourceUnit.unitType == targetUnit.unitType
                            ? BigDecimal.ONE.divide(result, activeSettings.mathContext) : result);
                } else {
                    text = formatRelation(targetView.text, sourceView.text,
                            convertTemperature(BigDecimal.ONE, targetUnit.unitId, sourceUnit.unitId));
                }
                showNote(targetUnit.unitId, text);
                return true;
            }
        } else {
            // Long presses on any other view are consumed and do nothing.
            return true;
        }
        // Reached only when there is no converter, leaving the long press unconsumed.
        return false;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Keeps the dial square with its glyph at three quarters of the panel height, e.g. 96 px
        // high gives a 96 px wide button with 72 px text; the params change before
        // super.onMeasure, so this same pass measures the new width.
        int size = View.MeasureSpec.getSize(heightSpec);
        if (viewHeight != size) {
            ViewGroup.LayoutParams layoutParams = swapButton.getLayoutParams();
            viewHeight = size;
            layoutParams.width = size;
            swapButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.75F);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Rounds and formats a result with activeSettings, choosing between plain, scientific and
     * engineering text. Rounding only happens when the value has more decimals than the mantissa
     * setting allows.
     */
    public final String formatResult(BigDecimal value) {
        int scale = value.scale();
        MathSettings settings = activeSettings;
        int notation = settings.expNotation;
        int mantissa = settings.mantissa;
        if (scale > mantissa) {
            // leadingZeros counts zeros between the point and the first significant digit:
            // 0.000123456 has scale 9 and precision 6, so 3.
            int leadingZeros = scale - value.precision();
            // Smart rounding keeps significant digits of small numbers by widening the mantissa:
            // with mantissa 2 that value gets 5 decimals and becomes 0.00012, and because 3 ≥ 2 an
            // auto notation turns scientific. Without it, a value with more than 100 leading zeros
            // is simply "0".
            if (activeSettings.smartRounding) {
                if (leadingZeros > 0) {
                    if (notation == 0 && leadingZeros >= mantissa) {
                        notation = 1;
                    }
                    mantissa += leadingZeros;
                }
            } else if (leadingZeros > 100) {
                return "0";
            }
            // setScale(int, int) takes the legacy BigDecimal rounding constants 0 to 7;
            // parseSettings keeps the stored mode at or below 6.
            value = value.setScale(mantissa, activeSettings.roundingMode);
            scale = value.scale();
        }
        // Trailing zeros are stripped only when there are decimals to strip or the value has more
        // integer digits than the precision setting; e.g. 2.500 becomes 2.5, and zero returns "0"
        // directly.
        if (activeSettings.stripZeros && (scale > 0 || activeSettings.precision < value.precision() - scale)) {
            if (value.signum() == 0) {
                return "0";
            }
            if (value.signum() == 0) {
                value = new BigDecimal(BigInteger.ZERO, 0);
            } else {
                value = value.stripTrailingZeros();
            }
            scale = value.scale();
        }
        // precision − scale is the count of digits before the point, negative for small fractions.
        // When its magnitude exceeds the precision setting an auto notation becomes scientific;
        // otherwise a negative scale, as when stripTrailingZeros turns 1200 into 12 with scale −2,
        // forces plain text.
        if (activeSettings.precision < Math.abs(value.precision() - scale)) {
            if (notation == 0) {
                notation = 1;
            }
        } else if (scale < 0) {
            notation = 0;
        }
        // Notation 0 gives plain digits; 1 uses toString, which switches to E notation only for a
        // negative scale or an adjusted exponent below −6; any other value uses engineering form
        // with exponents in multiples of three.
        if (notation == 0) {
            return value.toPlainString();
        }
        if (notation == 1) {
            return value.toString();
        }
        return value.toEngineeringString();
    }

    /**
     * The given colour goes to both unit views; the dial keeps the scheme's button text colour.
     */
    public void setTextColor(int color) {
        sourceView.setTextColor(color);
        targetView.setTextColor(color);
        swapButton.setTextColor(ColorSchemeDialog.colorState.buttonTextColor);
    }

    /**
     * Puts the unit's stored note, when not empty, in front of the relation text and shows both in
     * a note dialog.
     */
    public final void showNote(int unitId, String text) {
        String note = UnitDbUtils.findNote(UnitDbUtils.categoryUnitWhere(selectedConverter, unitId));
        String message = !note.isEmpty() ? CalcUtils.resetAndAppend(note).append('\n').append(text).toString() : text;
        new NoteDialog(message).show(fragmentManager, "note");
    }

    /**
     * Adds a unit to the selected converter or edits an existing one; OK is handled by
     * UnitSaveClickListener, which receives the type spinner and the temperature flag.
     */
    public static class UnitCreatorDialog extends DialogFragmentBase {
        public EditText titleInput, epitomeInput, factorInput;
        public String titleValue, epitomeValue, unitValue;
        public UnitListDialog unitList;
        public int spinnerSelection;
        public AlertDialog dialogWindow;
        /**
         * unitIndex is passed with the converter id to categoryUnitWhere, the same filter loadUnit
         * builds from a unit code.
         */
        public boolean inverse;
        public int unitIndex;

        /**
         * @param at      - position of the unit being edited
         * @param inverse - true when a new unit is created instead of editing the one at {@code at}
         */
        public UnitCreatorDialog(int at, boolean inverse) {
            this.inverse = inverse;
            this.unitIndex = at;
        }

        public UnitCreatorDialog() {
        }

        /**
         * Accepts a number or an "a/b" pair whose two sides each pass CalcUtils.isParsableDouble,
         * the same shapes parseRatio evaluates.
         */
        public static boolean isValidRatio(String value) {
            int sep = value.indexOf('/');
            if (sep == -1) return CalcUtils.isParsableDouble(value);
            return CalcUtils.isParsableDouble(value.substring(0, sep))
                    && CalcUtils.isParsableDouble(value.substring(sep + 1));
        }

        @Override
        public final void onAttach(Context ctx) {
            super.onAttach(ctx);
            // Keeps a reference to the fragment shown under the tag "units", if any.
            unitList = (UnitListDialog) getParentFragmentManager().findFragmentByTag("units");
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            // Only the mode and unit are saved; the input texts are left to the dialog's own saved
            // view state.
            state.putBoolean("0", inverse);
            state.putInt("1", unitIndex);
            super.onSaveInstanceState(state);
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            // After recreation the mode and unit come back from the bundle; the unit row is read
            // again below, but its values are not written over the restored inputs.
            if (state != null) {
                inverse = state.getBoolean("0");
                unitIndex = state.getInt("1");
            }
            DataHolder builder = DisplayHelper.createDialogBuilder(requireContext());
            builder.setView(com.braratro.calc.R.layout.unit_creator);
            builder.setPositiveButton(android.R.string.ok, null);
            dialogWindow = UnitConverter.createStyledDialog(builder);
            titleInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed1);
            titleInput.requestFocus();
            MyApp.setSoftInputMode2(dialogWindow.getWindow(), true);
            epitomeInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed2);

            factorInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed3);

            final AppCompatSpinner spinner = (AppCompatSpinner) dialogWindow.findViewById(com.braratro.calc.R.id.spinner);

            final CharSequence[] typesList = {getText(com.braratro.calc.R.string.direct_type),
                    getText(com.braratro.calc.R.string.inverse_type)};
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, typesList);
            spinner.setAdapter(adapter);

            int category = selectedConverter;
            // the temperature converter has no conversion factor
            final boolean piecewiseConv = category == 5;

            // For an existing unit the row gives title, epitome, factor text and type;
            // moveToFirst's result is not checked, so the row is expected to exist.
            if (!inverse) {
                Cursor getUnitCursor = UnitDbUtils.queryUnits(UnitDbUtils.categoryUnitWhere(category, unitIndex));
                getUnitCursor.moveToFirst();
                titleValue = getUnitCursor.getString(0);
                epitomeValue = getUnitCursor.getString(1);
                unitValue = getUnitCursor.getString(2);
                spinnerSelection = getUnitCursor.getInt(3);
                getUnitCursor.close();
                if (state == null) {
                    titleInput.setText(titleValue);
                    epitomeInput.setText(epitomeValue);
                    factorInput.setText(unitValue);
                }
            }
            // For a new unit spinnerSelection is still 0, selecting the first type.
            if (state == null)
                spinner.setSelection(spinnerSelection);
            // Temperature units have no factor, so the factor input and its layout are hidden;
            // otherwise the category title fills a one-line scrolling label next to a button
            // handled by ResultClickListener.
            if (piecewiseConv) {
                factorInput.setVisibility(View.GONE);
                dialogWindow.findViewById(com.braratro.calc.R.id.layout).setVisibility(View.GONE);
            } else {
                final TextView textView = (TextView) dialogWindow.findViewById(com.braratro.calc.R.id.tv1);
                textView.setHorizontallyScrolling(true);
                textView.setMovementMethod(new ScrollingMovementMethod());
                textView.setText(UnitDbUtils.findCategoryTitle(selectedConverter, false));
                dialogWindow.findViewById(com.braratro.calc.R.id.btn).setOnClickListener(new ResultClickListener(this, textView));
            }
            dialogWindow.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UnitSaveClickListener(this, spinner, piecewiseConv));
            dialogWindow.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ImportCancelListener(this));

            // The type cannot be changed for temperature units, nor when editing a unit whose code
            // is above 0.
            if (piecewiseConv || !inverse && unitIndex > 0) {
                spinner.setEnabled(false);
            }
            return dialogWindow;
        }
    }

    /**
     * Asks for the title and epitome of a new converter; NewConverterSaveListener handles OK.
     */
    public static class ConverterCreatorDialog extends DialogFragmentBase {
        public AlertDialog dialogWindow;
        public EditText titleInput, epitomeInput;
        public ConverterListDialog converters;

        public ConverterCreatorDialog() {
        }

        @Override
        public final void onAttach(Context ctx) {
            // The converter list is fetched by its "converter" tag from the parent manager, before
            // super.onAttach.
            converters = (ConverterListDialog) getParentFragmentManager().findFragmentByTag("converter");
            super.onAttach(ctx);
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            DataHolder builder = DisplayHelper.createDialogBuilder(requireContext());
            builder.setView(com.braratro.calc.R.layout.converter_creator);
            builder.setPositiveButton(android.R.string.ok, null);
            dialogWindow = UnitConverter.createStyledDialog(builder);
            titleInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed1);
            titleInput.requestFocus();
            MyApp.setSoftInputMode2(dialogWindow.getWindow(), true);
            epitomeInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed2);
            dialogWindow.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new NewConverterSaveListener(this));
            return dialogWindow;
        }
    }

    /**
     * Edits a template's title and body, or creates one from a unit pair; editing decides which of
     * the two data sets onSaveInstanceState keeps.
     */
    public static class TemplateCreatorDialog extends DialogFragmentBase {
        public EditText titleInput, bodyInput;
        public String titleText, bodyText, epitomeText;
        public int sourceUnit, targetUnit;
        public boolean editing;
        public AlertDialog dialogWindow;

        public TemplateCreatorDialog() {
        }

        public TemplateCreatorDialog(int variant) {
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            // Keys 1 and 5 hold the epitome and body when editing, keys 2 and 3 the two unit row
            // ids when creating; onCreateDialog reads the same keys back under the same flag.
            state.putBoolean("0", editing);
            state.putString("4", titleText);
            if (editing) {
                state.putString("1", epitomeText);
                state.putString("5", bodyText);
            } else {
                state.putInt("2", sourceUnit);
                state.putInt("3", targetUnit);
            }
            super.onSaveInstanceState(state);
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            // called is true only on first creation; only then are the texts written into the
            // inputs, so after recreation they keep their restored text.
            final boolean called = state == null;
            if (!called) {
                editing = state.getBoolean("0");
                titleText = state.getString("4");
                if (editing) {
                    epitomeText = state.getString("1");
                    bodyText = state.getString("5");
                } else {
                    sourceUnit = state.getInt("2");
                    targetUnit = state.getInt("3");
                }
            }
            DataHolder builder = DisplayHelper.createDialogBuilder(requireContext());
            builder.setView(com.braratro.calc.R.layout.template_creator);
            builder.setPositiveButton(android.R.string.ok, null);
            dialogWindow = UnitConverter.createStyledDialog(builder);
            titleInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed1);
            if (called) titleInput.setText(titleText);
            titleInput.requestFocus();
            MyApp.setSoftInputMode2(dialogWindow.getWindow(), true);
            bodyInput = (EditText) dialogWindow.findViewById(com.braratro.calc.R.id.ed2);
            if (editing && called) {
                bodyInput.setText(bodyText);
            }
            dialogWindow.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SaveEntryClickListener(this));
            dialogWindow.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(this));
            return dialogWindow;
        }
    }

    /**
     * Bottom sheet listing all converters by position, with modes set through the options button:
     * 0 normal, -1 delete and -2 export with a per-row selection array, and 8 import through the
     * view model.
     */
    public static class ConverterListDialog extends BottomSheetDialogFragment implements TextResultListener {
        public Context context;
        public Button optionsButton;
        public RecyclerView recycler;
        public UnitListAdapter adapter;
        public boolean[] selected;
        public Cursor converterCursor;
        public int selectedIndex, currentConverter, optionsMode;
        public UnitConverter converterView;

        public ConverterListDialog() {
        }

        /**
         * Imports every regular file queued in the view model's history list: each becomes a new
         * converter named by baseName, and its text is parsed into units only when the insert
         * returned a positive id. The count of created converters is posted to secondaryBuffer,
         * which getViewModel observes, and the queue is emptied either way. For example "Length —
         * 12.txt" becomes the converter "Length".
         */
        public static void importFiles(final ConverterListDialog dialog) {
            final DualQueueHolder model = new ViewModelProvider(dialog).get(DualQueueHolder.class);
            ArrayList files = model.history;
            int profiles = 0, count = files.size();
            for (int i = 0; i < count; ++i) {
                File file = (File) files.get(i);
                if (file.exists() && file.isFile()) {
                    String text = FileManager.readText(file.getPath());
                    int id = UnitDbUtils.insertConverter(UnitConverter.baseName(file.getName()));
                    if (id > 0) {
                        profiles++;
                        UnitDbUtils.importUnitsFromText(id, text);
                    }
                }
            }
            if (profiles > 0)
                model.secondaryBuffer.setValue(new ImportCountEvent(profiles));
            files.clear();
        }

        @Override
        public final void onAttach(Context ctx) {
            context = ctx;
            super.onAttach(ctx);
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // The cursor opened by reloadConverters is closed here, and an unfinished import mode
            // restores the options button.
            converterCursor.close();
            if (optionsMode == 8) {
                resetOptions(optionsButton);
            }
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            state.putInt("0", currentConverter);
            state.putInt("1", optionsMode);
            state.putInt("3", recycler.getScrollY());
            // The selection array exists only in the negative delete and export modes, so only
            // then is it saved; onCreateDialog restores it under the same test.
            if (optionsMode < 0)
                state.putBooleanArray("2", selected);
            super.onSaveInstanceState(state);
        }

        /**
         * Renames the converter at the row kept in currentConverter to the returned text, then
         * reopens the cursor before notifying so the adapter binds the new title.
         */
        public final void onTextResult(CharSequence title, int id) {
            final String newName = title.toString();
            final int theId = unitIdAt(currentConverter);
            ContentValues values = DatabaseHolder.values;
            values.clear();
            values.put("title", newName);
            DatabaseHolder.database.update("converter", values, UnitDbUtils.idWhereClause(theId), null);
            reloadConverters();
            adapter.notifyItemChanged(currentConverter);
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            // The panel is looked up in the activity; without it the sheet is dismissed, though
            // building continues below.
            if ((converterView = (UnitConverter) requireActivity().findViewById(com.braratro.calc.R.id.view)) == null)
                dismiss();
            // On first creation the highlighted row is the selected converter's; after recreation
            // it comes from the bundle and the cursor is only reopened.
            if (state == null) {
                currentConverter = reloadConverters();
            } else {
                currentConverter = state.getInt("0");
                if ((optionsMode = state.getInt("1")) < 0)
                    selected = state.getBooleanArray("2");
                // In import mode the observers are attached again to the recreated fragment.
                if (optionsMode == 8) {
                    getViewModel();
                }
                reloadConverters();
            }
            BottomSheetDialog bottomSheet = new BottomSheetDialog(requireContext(), ColorSchemeDialog.colorState.sheetTheme);
            bottomSheet.setContentView(com.braratro.calc.R.layout.converter_bottom_sheet);
            UnitConverter.setupBottomSheet(bottomSheet);
            recycler = (RecyclerView) bottomSheet.findViewById(android.R.id.list);
            recycler.setSoundEffectsEnabled(true);
            adapter = new UnitListAdapter(this);
            recycler.addItemDecoration(new SpacingDecoration(context));
            recycler.setAdapter(adapter);
            // First opening scrolls to the selected converter; recreation restores the saved
            // scroll offset instead.
            if (state == null) {
                recycler.scrollToPosition(currentConverter);
            } else {
                recycler.setScrollY(state.getInt("3"));
            }
            recycler.addOnItemTouchListener(new ListTouchListener(recycler, new ConverterSelectListener(this)));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn3).setOnClickListener(new ConverterActionListener(this));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn2).setOnClickListener(new PanelClickListener(this));
            optionsButton = (Button) bottomSheet.findViewById(com.braratro.calc.R.id.btn1);
            optionsButton.setOnClickListener(new ConverterMenuListener2(this));
            recycler.getViewTreeObserver().addOnWindowFocusChangeListener(new ButtonFocusListener(this));
            // A non-zero mode restored from the bundle relabels the options button.
            if (optionsMode != 0) {
                updateOptionsLabel();
            }
            return bottomSheet;
        }

        /**
         * Deletes every converter marked in selected, with its units, and closes the gaps in
         * position. The walk runs from the last row to the first, so each notifyItemRemoved index
         * still matches the rows above it. Example: positions 0 to 4 with 1 and 3 marked: 3 goes
         * and row 4 takes position 3; then 1 goes, row 2 takes 1, row 3 updates nothing and row 4
         * takes 2, leaving 0, 1, 2.
         */
        public final void deleteSelected() {
            int i = adapter.getItemCount() - 1;
            boolean deleted = false;
            for (; i >= 0; --i) {
                if (selected[i]) {
                    Cursor cursor = converterCursor;
                    cursor.moveToPosition(i);
                    int id = cursor.getInt(0);
                    DatabaseHolder.database.delete("converter", UnitDbUtils.idWhereClause(id), null);
                    ContentValues values = DatabaseHolder.values;
                    values.clear();
                    int position = i;
                    // Rows after the deleted one move up one position, so positions stay without
                    // gaps.
                    // Rows deleted earlier in the walk are still in the cursor; they take no position.
                    while (cursor.moveToNext()) {
                        values.put("position", Integer.valueOf(position));
                        String[] args = DatabaseHolder.args;
                        args[0] = cursor.getString(0);
                        position += DatabaseHolder.database.update("converter", values, "_id=?", args);
                    }
                    // The units of the deleted converter go too, filtered by its id.
                    DatabaseHolder.database.delete("units", UnitDbUtils.categoryWhere(id), null);
                    adapter.notifyItemRemoved(i);
                    deleted = true;
                }
            }
                // once the walk is done, the list is reloaded if anything was deleted
                if (deleted) {
                    // The cursor is reopened, the mode returns to 0 and every row is rebound with
                    // payload "3"; selectedIndex is -1 when the selected converter was among those
                    // deleted, which raises noConverters.
                    currentConverter = reloadConverters();
                    UnitListAdapter listAdapter = adapter;
                    listAdapter.converter.optionsMode = 0;
                    listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount(), "3");
                    updateOptionsLabel();
                    int index = selectedIndex;
                    if (index == -1) {
                        noConverters = true;
                    } else adapter.notifyItemChanged(index, "1");
                    Display.showMessage(null, com.braratro.calc.R.string.deleted);
                }
        }

        /**
         * Writes each selected converter to its own text file in the app's external "converter"
         * folder, in the same ❮…❯ layout selectedUnitsText builds. The first file that cannot be
         * written shows an error and ends the export, leaving later converters unwritten and the
         * mode unchanged.
         */
        public final void exportSelected() {
            File exportFolder = requireContext().getExternalFilesDir("converter");
            final int size = adapter.getItemCount();
            for (int i = 0; i < size; ++i) {
                if (!selected[i]) continue;
                converterCursor.moveToPosition(i);
                String title = converterCursor.getString(1);
                int converterId = converterCursor.getInt(0);
                boolean written;
                if (exportFolder != null && exportFolder.exists()) {
                    title = (String) CalcUtils.trimSpaces(title);
                    // Titles are cut to 150 characters and characters not allowed in file names
                    // become "_": "a/b" becomes "a_b", so with 3 units the name is "a_b — 3.txt"
                    // before FileManager.uniqueFile is asked for a file under it.
                    if (title.length() > 150) title = title.substring(0, 150);
                    title = title.replaceAll("[\\\\/:*?\"<>|]", "_");
                    Cursor units = UnitDbUtils.queryUnits(UnitDbUtils.categoryWhere(converterId));
                    String filename = CalcUtils.resetAndAppend(title).append(" — ")
                            .append(units.getCount()).append(".txt").toString();
                    File cvtUnits = FileManager.uniqueFile(exportFolder, filename);
                    StringBuilder data = CalcUtils.clearBuilder();
                    while (units.moveToNext()) {
                        data.append('❮').append(units.getString(0)).append('❯');
                        final String epitome = units.getString(1);
                        data.append('❮').append(epitome == null ? "" : epitome).append('❯');
                        data.append('❮').append(units.getString(2)).append('❯')
                                .append('❮').append(units.getString(3)).append('❯');
                        final String mp = units.getString(4);
                        data.append('❮').append(mp == null ? "" : mp).append('❯');
                        data.append('\n');
                    }
                    units.close();
                    // Each row ends in a newline; the last one is removed so the file has no
                    // trailing newline.
                    if (!TextUtils.isEmpty(data)) {
                        data.deleteCharAt(data.length() - 1);
                    }
                    written = FileManager.writeText(cvtUnits, data.toString());
                } else {
                    written = false;
                }
                // A missing folder counts as a failed write.
                if (!written) {
                    Display.showMessage(null, com.braratro.calc.R.string.error);
                    return;
                }
            }
            UnitListAdapter listAdapter = adapter;
            listAdapter.converter.optionsMode = 0;
            listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount(), "3");
            updateOptionsLabel();
        }

        /**
         * Returns column 0, the converter row id, at a list position, leaving the cursor there.
         */
        public final int unitIdAt(int i) {
            converterCursor.moveToPosition(i);
            return converterCursor.getInt(0);
        }

        /**
         * Reopens the converter cursor in position order, closing the old one, and returns the
         * list position of selectedConverter, also stored in selectedIndex, or -1 when no row has
         * that id.
         */
        public final int reloadConverters() {
            if (converterCursor != null) converterCursor.close();
            Cursor cursor = DatabaseHolder.database.query("converter", new String[]{"_id", "title"}, null, null, null,
                    null, "position");
            converterCursor = cursor;
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) == selectedConverter)
                    return selectedIndex = cursor.getPosition();
            }
            selectedIndex = -1;
            return -1;
        }

        /**
         * Returns the fragment's DualQueueHolder and attaches the two ResultObservers only once;
         * the hasObservers test keeps repeated calls from adding duplicates.
         */
        public final DualQueueHolder getViewModel() {
            final DualQueueHolder model = new ViewModelProvider(this).get(DualQueueHolder.class);
            MutableLiveData queue = model.primaryBuffer;
            if (queue.hasObservers()) {
                return model;
            }
            queue.observe(this, new ResultObserver(this, 0));
            model.secondaryBuffer.observe(this, new ResultObserver(this, 1));
            return model;
        }

        /**
         * Maps the options mode to the button label: -2 export, -1 delete, 8 import, anything else
         * the plain options label.
         */
        public final void updateOptionsLabel() {
            int resId;
            switch (optionsMode) {
                case -2:
                    resId = com.braratro.calc.R.string.export;
                    break;
                case -1:
                    resId = com.braratro.calc.R.string.delete;
                    break;
                case 8:
                    resId = com.braratro.calc.R.string.import_;
                    break;
                default:
                    resId = com.braratro.calc.R.string.options;
                    break;
            }
            optionsButton.setText(resId);
        }

        /**
         * Ends a pending options mode: message 6, the same message id whose text setupBottomSheet
         * puts on the middle button, is cancelled, and the options button gets its normal text and
         * colour back.
         */
        public final void resetOptions(Button b) {
            CalcUtils.cancelMessage(6);
            b.setText(com.braratro.calc.R.string.options);
            b.setTextColor(ColorSchemeDialog.colorState.buttonTextColor);
            optionsMode = 0;
        }
    }

    /**
     * Bottom sheet listing saved templates from the pick table; choosing one switches to the
     * template's converter and unit pair.
     */
    public static class ConverterPickDialog extends BottomSheetDialogFragment {
        public Context context;
        public Button optionsButton;
        public RecyclerView recycler;
        public ConverterAdapter adapter;
        public Cursor cursor;
        public UnitConverter converterView;
        /**
         * Row chosen in the list, -1 for none; kept across recreation.
         */
        public int selectedRow = -1;

        @Override
        public final void onAttach(Context ctx) {
            super.onAttach(ctx);
            context = ctx;
        }

        @Override
        public final void onDestroy() {
            cursor.close();
            super.onDestroy();
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            super.onSaveInstanceState(state);
            state.putInt("0", selectedRow);
            state.putInt("1", recycler.getScrollY());
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            if ((converterView = (UnitConverter) requireActivity().findViewById(com.braratro.calc.R.id.view)) == null)
                dismiss();
            if (state != null) {
                selectedRow = state.getInt("0");
            }
            reloadPicks();
            BottomSheetDialog bottomSheet = new BottomSheetDialog(requireContext(), ColorSchemeDialog.colorState.sheetTheme);
            bottomSheet.setContentView(com.braratro.calc.R.layout.converter_bottom_sheet);
            UnitConverter.setupBottomSheet(bottomSheet);

            recycler = (RecyclerView) bottomSheet.findViewById(android.R.id.list);
            adapter = new ConverterAdapter(this);
            recycler.addItemDecoration(new SpacingDecoration(context));
            recycler.setAdapter(adapter);
            if (state != null) {
                recycler.setScrollY(state.getInt("1"));
            }
            recycler.addOnItemTouchListener(new ListTouchListener(recycler, new PickSelectionListener(this)));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn3).setOnClickListener(new CurrentItemClickListener(this));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn2).setOnClickListener(new ActionClickListener(this));
            optionsButton = (Button) bottomSheet.findViewById(com.braratro.calc.R.id.btn1);
            optionsButton.setOnClickListener(new ItemMenuClickListener(this));
            // With no templates at all, first opening goes straight to creating one from the
            // current pair.
            if (cursor.getCount() == 0 && state == null) {
                openTemplateCreator();
            }
            return bottomSheet;
        }

        /**
         * Templates store units row ids, so each side is mapped back to its unit code through the
         * units table; longForQuery throws SQLiteDoneException when no row matches, which leaves
         * that side 0. Only when both codes are found does the selected converter change,
         * persisted in startPrefs, and the pair is written into its converter row before the panel
         * reloads.
         */
        public final void pickConverter(int row) {
            String condition = UnitConverter.idWhere(row, cursor);
            SQLiteDatabase database = DatabaseHolder.database;
            Cursor c = database.query("pick", new String[]{"title", "epitome", "category", "source", "target"},
                    condition, null, null, null, null);
            if (c.moveToFirst()) {
                String sourceRow = c.getString(3);
                int targetUnit = 0;
                int sourceUnit = 0;
                try {
                    String[] args = DatabaseHolder.args;
                    args[0] = sourceRow;
                    sourceUnit = (int) DatabaseUtils.longForQuery(database, "SELECT unit FROM units WHERE _id=?", args);
                } catch (SQLiteDoneException ignored) {
                }
                String targetRow = c.getString(4);
                try {
                    String[] args = DatabaseHolder.args;
                    args[0] = targetRow;
                    targetUnit = (int) DatabaseUtils.longForQuery(DatabaseHolder.database,
                            "SELECT unit FROM units WHERE _id=?", args);
                } catch (SQLiteDoneException ignored) {
                }
                if (sourceUnit != 0 && targetUnit != 0) {
                    int category = c.getInt(2);
                    SharedPreferences.Editor editor = MyApp.startPrefs.edit();
                    // selectedConverter is set before updateConverterField and loadConverter,
                    // since both act on the selected converter.
                    selectedConverter = category;
                    editor.putInt("selected_converter", category).apply();
                    UnitDbUtils.updateConverterField("source", selectedConverter, sourceUnit);
                    UnitDbUtils.updateConverterField("target", selectedConverter, targetUnit);
                    converterView.loadConverter(true);
                    Calc.calcHost.refresh(1);
                    dismiss();
                } else {
                    Display.showMessage(null, com.braratro.calc.R.string.error);
                }
            }
            c.close();
        }

        /**
         * Maps both current unit codes to their units row ids and opens a TemplateCreatorDialog
         * prefilled with the pair text; if either id is not positive an error is shown instead.
         */
        public final void openTemplateCreator() {
            final int source = UnitDbUtils.findUnitId(selectedConverter, converterView.sourceUnit.unitId);
            final int target = UnitDbUtils.findUnitId(selectedConverter, converterView.targetUnit.unitId);
            if (source > 0 && target > 0) {
                final String title = converterView.describePair();
                final TemplateCreatorDialog creator = new TemplateCreatorDialog(0);
                creator.titleText = title;
                creator.sourceUnit = source;
                creator.targetUnit = target;
                creator.show(getParentFragmentManager(), "0");
                return;
            }
            Display.showMessage(null, com.braratro.calc.R.string.error);
        }

        /**
         * Reopens the template cursor, _id and title in position order, closing the previous one.
         */
        public final void reloadPicks() {
            if (cursor != null) cursor.close();
            cursor = DatabaseHolder.database.query("pick", DatabaseHolder.columnsOf("_id", "title"), null, null, null,
                    null, "position");
        }
    }

    /**
     * Bottom sheet listing the selected converter's units so one side of the panel can be changed;
     * it also stores notes, imports and deletes units. unitListKey names the side, "source" or
     * "target", and is also the converter column written.
     */
    public static class UnitListDialog extends BottomSheetDialogFragment implements TextResultListener {
        public UnitConverter converter;
        public BottomSheetBehavior behavior;
        public Context context;
        public Button optionsButton;
        public RecyclerView recycler;
        public MultiChoiceAdapter adapter;
        public boolean[] selection;
        public Cursor cursor;
        /**
         * pickerTarget and toIndex are the list rows of this side's unit and of the other side's
         * unit, set by getPosition and -1 when absent; position is the row acted on.
         */
        public int pickerTarget, toIndex, position, optionsState, defaultTextColor, highlightColor, unitCount;
        public boolean multiSelect;
        public Calc host;
        public int sourceUnitCode, targetUnitCode;
        public String unitListKey;

        /**
         * @param key "source" or "target"
         */
        public UnitListDialog(String key, int sourceUnitCode, int targetUnitCode) {
            // sourceUnitCode is the code of the side being changed and targetUnitCode that of the
            // other side, whichever the key is.
            this.sourceUnitCode = sourceUnitCode;
            this.targetUnitCode = targetUnitCode;
            this.unitListKey = key;
        }

        public UnitListDialog() {
        }

        /**
         * Scans column 2 of every row for the lowest negative value and returns one below it, or
         * -1 when none is negative. Example: values 3, -1 and -4 give -5.
         */
        public static int nextFreePosition(Cursor c) {
            int free = 0;
            if (c.moveToFirst()) do {
                int pos = c.getInt(2);
                if (pos < 0 && pos < free) {
                    free = pos;
                }
            } while (c.moveToNext());
            return --free;
        }

        @Override
        public final void onAttach(Context ctx) {
            context = ctx;
            host = (Calc) requireActivity();
            super.onAttach(ctx);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // The cursor is closed with the view, and a negative options state resets the button.
            cursor.close();
            if (optionsState < 0) {
                resetOptions(optionsButton);
            }
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            state.putInt("0", position);
            state.putInt("1", sourceUnitCode);
            state.putInt("2", targetUnitCode);
            state.putString("3", unitListKey);
            state.putBoolean("4", multiSelect);
            if (multiSelect) state.putBooleanArray("5", selection);
            state.putInt("6", recycler.getScrollY());
            super.onSaveInstanceState(state);
        }

        @Override
        public final void onStart() {
            super.onStart();
            final Dialog sheet = getDialog();
            if (sheet != null) {
                View bottomSheet = sheet.findViewById(com.braratro.calc.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    behavior = BottomSheetBehavior.from(bottomSheet);
                }
            }
        }

        /**
         * Stores the returned text as the note of the row at position; empty text stores null.
         */
        public final void onTextResult(CharSequence title, int id) {
            String note = TextUtils.isEmpty(title) ? null : title.toString();
            UnitDbUtils.updateUnitField("note", note, UnitConverter.idWhere(position, cursor));
        }

        @Override
        public final int getTheme() {
            return ColorSchemeDialog.colorState.sheetTheme;
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            // The panel comes from the host's converterPanel; without it the sheet is dismissed.
            if (host.converterPanel == null)
                dismiss();
            else
                converter = (UnitConverter) host.converterPanel.buffer;
            // First creation starts at the row of this side's unit. After recreation the saved
            // row, codes and key come back first, and getPosition only reopens the cursor, its
            // result ignored.
            if (state == null) {
                position = getPosition();
            } else {
                position = state.getInt("0");
                sourceUnitCode = state.getInt("1");
                targetUnitCode = state.getInt("2");
                unitListKey = state.getString("3");
                if (multiSelect = state.getBoolean("4")) selection = state.getBooleanArray("5");
                getPosition();
            }
            ColorState colorState = ColorSchemeDialog.colorState;

            // The list is tinted with the colour of the side it changes.
            if ("source".equals(unitListKey))
                highlightColor = colorState.sourceColor;
            else
                highlightColor = colorState.targetColor;
            BottomSheetDialog bottomSheet = new BottomSheetDialog(requireContext(), colorState.sheetTheme);
            bottomSheet.setContentView(com.braratro.calc.R.layout.converter_bottom_sheet);
            UnitConverter.setupBottomSheet(bottomSheet);
            recycler = (RecyclerView) bottomSheet.findViewById(android.R.id.list);
            recycler.addItemDecoration(new SpacingDecoration(context));
            adapter = new MultiChoiceAdapter(this);
            recycler.setAdapter(adapter);
            if (state == null) recycler.scrollToPosition(position);
            else recycler.setScrollY(state.getInt("6"));
            recycler.addOnItemTouchListener(new DragSelectTouchListener(recycler, new UnitListCallbacks(this)));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn3).setOnClickListener(new UnitListClickListener(this));
            bottomSheet.findViewById(com.braratro.calc.R.id.btn2).setOnClickListener(new UnitListSelectListener(this));
            optionsButton = (Button) bottomSheet.findViewById(com.braratro.calc.R.id.btn1);
            optionsButton.setOnClickListener(new ActionMenuClickListener(this));
            recycler.getViewTreeObserver().addOnWindowFocusChangeListener(new FocusLossListener(this));
            return bottomSheet;
        }

        /**
         * Imports units from text into a converter and shows the new rows; an error message is
         * shown when the import reports failure, but the list is refreshed anyway. Example: 10
         * rows before and 13 after notifies rows 10 to 12 as inserted.
         */
        public final void addUnits(int converterId, String text) {
            if (!UnitDbUtils.importUnitsFromText(converterId, text)) {
                Display.showMessage(null, com.braratro.calc.R.string.error);
            }
            final int oldCount = adapter.getItemCount();
            getPosition();
            final int newCount = adapter.getItemCount();
            recycler.smoothScrollToPosition(newCount);
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        }

        /**
         * Writes the chosen unit's code into this side's converter column, then updates the panel.
         * When the code equals the other side's, that column gets this side's old code and the
         * whole converter reloads.
         */
        public final void selectUnit(int row) {
            int unitId = unitAt(row);
            UnitDbUtils.updateConverterField(unitListKey, UnitConverter.selectedConverter, unitId);
            UnitConverter converterView = this.converter;
            String key = unitListKey;
            final UnitHolder targetUnit = converterView.targetUnit;
            final UnitHolder sourceUnit = converterView.sourceUnit;
            switch (key) {
                case "source":
                    if (unitId == targetUnit.unitId) {
                        // picking the other side's unit swaps them
                        UnitDbUtils.updateConverterField("target", selectedConverter, sourceUnit.unitId);
                        converterView.loadConverter(true);
                    } else {
                        // A plain change reloads only this side's holder and text.
                        final MeasureUnitView view = converterView.sourceView;
                        sourceUnit.unitId = unitId;
                        UnitConverter.loadUnit(sourceUnit);
                        view.setText((String) sourceUnit.text);
                    }
                    break;
                case "target":
                    if (unitId == sourceUnit.unitId) {
                        UnitDbUtils.updateConverterField("source", selectedConverter, targetUnit.unitId);
                        converterView.loadConverter(true);
                    } else {
                        final MeasureUnitView view = converterView.targetView;
                        targetUnit.unitId = unitId;
                        UnitConverter.loadUnit(targetUnit);
                        // Changing the target can change which settings apply, so the choice is
                        // redone; a source change cannot affect it.
                        MathSettings settings = targetUnit.unitSettings;
                        if (settings.enabled) {
                            converterView.activeSettings = settings;
                        } else if (converterView.sourceSettings.enabled) {
                            converterView.activeSettings = converterView.sourceSettings;
                        } else
                            converterView.activeSettings = defaultSettings;
                        view.setText((String) targetUnit.text);
                    }
                    break;
            }
            Calc.calcHost.refresh(1);
            dismiss();
        }

        /**
         * Deletes either every selected unit or the unit at position and renumbers position so it
         * stays without gaps. In multi-select, rows before the first selected one keep their
         * positions and each kept row after it takes the next number: with rows 0 to 4 and 1 and 3
         * selected, row 2 becomes 1 and row 4 becomes 2.
         */
        public final void deleteSelected() {
            resetOptions(optionsButton);
            if (multiSelect) {
                final Cursor c = cursor;
                final boolean[] selection = this.selection;
                ContentValues values = DatabaseHolder.values;
                values.clear();
                // One transaction covers the deletes and renumbering, so they are committed
                // together.
                DatabaseHolder.database.beginTransaction();
                int i = 0;
                boolean started = false;
                int next = 0;
                // The selection array is walked in step with cursor positions, so its length
                // should match the cursor's row count.
                for (boolean selected : selection) {
                    c.moveToPosition(i);
                    if (selected) {
                        if (!started) {
                            started = true;
                            next = i;
                        }
                        String[] args = DatabaseHolder.args;
                        args[0] = c.getString(0);
                        DatabaseHolder.database.delete("units", "_id=?", args);
                    } else if (started) {
                        values.put("position", Integer.valueOf(next));
                        String[] args = DatabaseHolder.args;
                        args[0] = c.getString(0);
                        DatabaseHolder.database.update("units", values, "_id=?", args);
                        next++;
                    }
                    i++;
                }
                SQLiteDatabase database = DatabaseHolder.database;
                database.setTransactionSuccessful();
                database.endTransaction();
                // The cursor is reopened and multi-choice mode is left before the whole list is
                // rebound.
                position = getPosition();
                adapter.toggleMultiChoice();
                adapter.notifyDataSetChanged();
                return;
            }
            // Single delete: if this side's unit row was found it is rebound with payload "1"
            // first, then the row at position is removed.
            final int at = position;
            final int target = pickerTarget;
            if (target != -1) {
                adapter.notifyItemChanged(target, "1");
            }
            final Cursor c = cursor;
            SQLiteDatabase database = DatabaseHolder.database;
            database.beginTransaction();
            c.moveToPosition(at);
            database.delete("units", "_id=" + c.getInt(0), null);
            ContentValues values = DatabaseHolder.values;
            values.clear();
            int next = at;
            // Each later row takes the position one below its list index, e.g. after deleting row
            // 2, row 3 becomes 2.
            while (c.moveToNext()) {
                values.put("position", Integer.valueOf(next));
                String[] args = DatabaseHolder.args;
                args[0] = c.getString(0);
                DatabaseHolder.database.update("units", values, "_id=?", args);
                next++;
            }
            SQLiteDatabase db = DatabaseHolder.database;
            db.setTransactionSuccessful();
            db.endTransaction();
            position = getPosition();
            adapter.notifyItemRemoved(at);
        }

        /**
         * Reopens the unit cursor for the selected converter in position order and finds the rows
         * of both codes, stopping once both are found; returns the row of this side's unit, or -1.
         */
        public final int getPosition() {
            toIndex = -1;
            pickerTarget = -1;
            if (cursor != null) cursor.close();
            final Cursor c = DatabaseHolder.database.query("units", new String[]{"_id", "title", "unit"},
                    UnitDbUtils.categoryWhere(selectedConverter), null, null, null, "position");
            cursor = c;
            if (c.moveToFirst()) {
                do {
                    final int unitCode = c.getInt(2);
                    if (unitCode == sourceUnitCode) {
                        pickerTarget = c.getPosition();
                        if (toIndex != -1) break;
                    }
                    if (unitCode == targetUnitCode) {
                        toIndex = c.getPosition();
                        if (pickerTarget != -1) break;
                    }
                } while (c.moveToNext());
            }
            return pickerTarget;
        }

        /**
         * Title of the selected converter followed by unitCount in brackets, e.g. "Length [12]".
         */
        public final String buildTitle() {
            final int id = selectedConverter;
            SQLiteDatabase database = DatabaseHolder.database;
            String idText = CalcUtils.intToString(id);
            String[] args = DatabaseHolder.args;
            args[0] = idText;
            return CalcUtils.resetAndAppend(DatabaseUtils.stringForQuery(database, "SELECT title FROM converter WHERE _id=?", args))
                    .append(' ').append('[').append(unitCount).append(']').toString();
        }

        /**
         * Returns the unit code in column 2, not the row id, for a list row.
         */
        public final int unitAt(int row) {
            cursor.moveToPosition(row);
            return cursor.getInt(2);
        }

        /**
         * Reopens the cursor after one unit was appended, shows it as the last row and scrolls to
         * the end.
         */
        public final void refreshCount() {
            getPosition();
            adapter.notifyItemInserted(cursor.getCount() - 1);
            recycler.smoothScrollToPosition(cursor.getCount());
        }

        /**
         * Same as the converter list's reset, but restores the colour kept in defaultTextColor.
         */
        public final void resetOptions(Button b) {
            CalcUtils.cancelMessage(6);
            b.setText(com.braratro.calc.R.string.options);
            b.setTextColor(defaultTextColor);
            optionsState = 0;
        }
    }

    /**
     * Edits the rounding settings of the selected converter or of one of its units and saves them
     * back as a fixed-layout string; SettingValueDialog changes single fields through
     * applySetting.
     */
    public static class RoundingSettingsDialog extends DialogFragmentBase {
        public FragmentActivity activity;
        public AlertDialog dialog;
        public CheckedTextView precisionRowView, smartRoundingView, mantissaRowView;
        public TextView expNotationLabel, precisionLabel, mantissaLabel, roundingModeLabel;
        public LinearLayout precisionRow, smartRoundingRow, mantissaRow, roundingModeRow;
        public String dialogTag;
        public ConverterListener rootView;
        public final MathSettings settings = new MathSettings();
        public int converterIndex;
        public boolean isConverter;
        public String settingsWhere, title, settingsString;

        /**
         * Reads the title and stored settings when constructed. A converter is matched by its id
         * and a unit by converter and code; the where clause uses selectedConverter as it is now
         * and is kept, so saving writes the same row.
         */
        public RoundingSettingsDialog(int converterUnitIndex, boolean isConverter) {
            converterIndex = converterUnitIndex;
            this.isConverter = isConverter;
            settingsWhere = isConverter ? UnitDbUtils.idWhereClause(converterUnitIndex)
                    : UnitDbUtils.categoryUnitWhere(selectedConverter, converterUnitIndex);
            // The row is expected to exist; moveToFirst's result is not checked.
            Cursor c = isConverter
                    ? DatabaseHolder.database.query("converter", DatabaseHolder.columnsOf("title", "settings"), settingsWhere, null, null, null, null)
                    : DatabaseHolder.database.query("units", new String[]{"title", "settings"}, settingsWhere, null, null, null, null);
            c.moveToFirst();
            title = c.getString(0);
            settingsString = c.getString(1);
            c.close();
        }

        public RoundingSettingsDialog() {
        }

        /**
         * Reads the settings from their string form, falling back to the defaults on malformed input.
         */
        public static void parseSettings(final MathSettings settings, String settingsString) {
            // Layout by index: 3 enabled, 4 smart rounding, 5 notation, 6 strip zeros, 7 rounding
            // mode, 8–9 precision, 10–11 mantissa; saveSettings writes "100" in front of these.
            // Example: "100112030812" gives enabled, smart rounding, notation 2, no stripping,
            // mode 3, precision 8 and mantissa 12.
            try {
                settings.mantissa = Integer.parseInt(settingsString.subSequence(10, 12).toString(), 10);
                settings.setPrecision(Integer.parseInt(settingsString.subSequence(8, 10).toString(), 10));
                // Character.getNumericValue also accepts letters, giving 10 and up, so mode and
                // notation are capped at 6 and 2.
                settings.roundingMode = Math.min(Character.getNumericValue(settingsString.charAt(7)), 6);
                settings.stripZeros = settingsString.charAt(6) == '1';
                settings.expNotation = Math.min(Character.getNumericValue(settingsString.charAt(5)), 2);
                settings.smartRounding = settingsString.charAt(4) == '1';
                settings.enabled = settingsString.charAt(3) == '1';
            } catch (Exception e) {
                // A null, short or unparsable string lands here; the fallback string sets every
                // field again, so nothing from a partial parse remains.
                parseSettings(settings, "100010141506");
            }
        }

        @Override
        public final void onAttach(Context ctx) {
            activity = (FragmentActivity) ctx;
            super.onAttach(ctx);
        }

        @Override
        public final void onSaveInstanceState(Bundle state) {
            state.putString("0", settingsWhere);
            state.putString("1", title);
            state.putString("2", settingsString);
            state.putBoolean("3", isConverter);
            state.putInt("5", converterIndex);
            super.onSaveInstanceState(state);
        }

        @Override
        public final Dialog onCreateDialog(Bundle state) {
            if (state != null) {
                settingsWhere = state.getString("0");
                title = state.getString("1");
                settingsString = state.getString("2");
                isConverter = state.getBoolean("3");
                converterIndex = state.getInt("5");
            }
            // dialogTag doubles as the table name saveSettings updates.
            dialogTag = isConverter ? "converter" : "units";
            // The panel is found by id; without it the dialog is dismissed at once.
            if ((rootView = (ConverterListener) requireActivity().findViewById(com.braratro.calc.R.id.view)) == null) {
                dismissInternal(false, false, false);
            }
            // The dialog edits its own MathSettings object, parsed from the string read or
            // restored.
            parseSettings(settings, settingsString);
            DataHolder builder = DisplayHelper.createDialogBuilder(activity);
            ((DialogParams) builder.data).title = title;
            builder.setView(com.braratro.calc.R.layout.converter_settings);
            dialog = builder.buildDialog();
            dialog.setOnShowListener(new SettingsDialogShowListener(this));
            return dialog;
        }

        /**
         * Lays a translucent veil of the floating background colour over the six setting rows when
         * on, and removes it when off; e.g. 0xff303030 becomes 0x64303030.
         */
        public final void setHighlight(boolean on) {
            int theme;
            if (on) {
                TypedValue value = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.colorBackgroundFloating, value, true);
                // background color with its alpha replaced by 0x64
                theme = activity.getResources().getColor(value.resourceId) << 8 >>> 8 | 0x64000000;
            } else {
                theme = 0;
            }
            smartRoundingView.setForeground(on ? new ColorDrawable(theme) : null);
            mantissaRowView.setForeground(on ? new ColorDrawable(theme) : null);
            precisionRow.setForeground(on ? new ColorDrawable(theme) : null);
            smartRoundingRow.setForeground(on ? new ColorDrawable(theme) : null);
            mantissaRow.setForeground(on ? new ColorDrawable(theme) : null);
            roundingModeRow.setForeground(on ? new ColorDrawable(theme) : null);
        }

        /**
         * Serialises the settings, updates the row and applies them live only when they affect
         * what the panel shows. Example: disabled, no smart rounding, notation 0, stripping, mode
         * 4, precision 20 and mantissa 5 give "100000142005".
         */
        public final void saveSettings() {
            final String tableName = dialogTag;
            final String where = settingsWhere;
            StringBuilder sb = CalcUtils.resetAndAppendInt(100);
            sb.append(settings.enabled ? '1' : '0')
                    .append(settings.smartRounding ? '1' : '0').append(settings.expNotation)
                    .append(settings.stripZeros ? '1' : '0').append(settings.roundingMode);
            // One-digit precision and mantissa are zero-padded so parseSettings finds them at
            // fixed indexes; a negative mantissa such as -3 is already two characters.
            if (settings.precision < 10) sb.append(0);
            sb.append(settings.precision);
            if (settings.mantissa < 10 && settings.mantissa >= 0) sb.append(0);
            sb.append(settings.mantissa);
            settingsString = sb.toString();
            ContentValues values = DatabaseHolder.values;
            values.clear();
            values.put("settings", settingsString);
            DatabaseHolder.database.update(tableName, values, where, null);
            boolean apply = false;
            final UnitConverter converterView = (UnitConverter) rootView;
            final UnitHolder targetUnit = converterView.targetUnit;
            if (isConverter) {
                // Converter settings go live only for the selected converter, and only if they are
                // already in use or are now enabled while the target unit's are not, since the
                // target unit's take precedence.
                if (converterIndex == selectedConverter && (converterView.activeSettings == converterView.sourceSettings
                        || settings.enabled && !targetUnit.unitSettings.enabled)) apply = true;
                if (apply) converterView.sourceSettings = settings;
            } else {
                // Unit settings go live only for the current target unit, compared by code, and
                // only if they are already active or now enabled; source unit settings never take
                // part in formatting.
                if (converterIndex == targetUnit.unitId && (converterView.activeSettings == targetUnit.unitSettings
                        || settings.enabled))
                    apply = true;
                // The panel receives this dialog's own settings object, not a copy, so later edits
                // here change it in place.
                if (apply) targetUnit.unitSettings = settings;
            }
            if (apply) {
                MathSettings settings = targetUnit.unitSettings;
                if (settings.enabled) {
                    converterView.activeSettings = settings;
                } else if (converterView.sourceSettings.enabled) {
                    converterView.activeSettings = converterView.sourceSettings;
                } else
                    converterView.activeSettings = defaultSettings;
                Calc.calcHost.refresh(1);
            }
        }

        /**
         * Picks one setting value: mode 1 the notation, 2 and 3 a 0–15 list, 4 the rounding mode,
         * 5 the measure unit, and any other mode, such as -2 or -3, a typed number.
         */
        public static class SettingValueDialog extends DialogFragmentBase {
            public int mode, value;

            public SettingValueDialog() {
            }

            public SettingValueDialog(int mode, int oldValue) {
                this.mode = mode;
                this.value = oldValue;
            }

            @Override
            public final void onSaveInstanceState(Bundle state) {
                state.putInt("0", this.mode);
                state.putInt("1", this.value);
                super.onSaveInstanceState(state);
            }

            @Override
            public final Dialog onCreateDialog(Bundle state) {
                if (state != null) {
                    mode = state.getInt("0");
                    value = state.getInt("1");
                }
                DataHolder builder = DisplayHelper.createDialogBuilder(requireContext());
                final DialogParams params = (DialogParams) builder.data;
                // The dialog title is the tag it was shown with.
                params.title = getTag();
                switch (mode) {
                    case 1:
                        builder.setChoiceItemsRes(com.braratro.calc.R.array.numeric_format, value, new ModeChoiceListener(this));
                        return builder.buildDialog();
                    case 2:
                    case 3:
                        // The list comes with a neutral "＋" button handled by
                        // NegativeChoiceListener.
                        builder.setChoiceItems(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                                "14", "15"}, value, new ChoiceDialogListener(this));
                        StringBuilder buttonText = CalcUtils.resetAndAppendChar('\uff0b');
                        NegativeChoiceListener listener = new NegativeChoiceListener(this);
                        params.neutralButtonText = buttonText;
                        params.neutralButtonListener = listener;
                        return builder.buildDialog();
                    case 4:
                        builder.setChoiceItemsRes(com.braratro.calc.R.array.modes, value, new ChoiceDialogListenerTwo(this));
                        return builder.buildDialog();
                    case 5:
                        builder.setChoiceItemsRes(com.braratro.calc.R.array.measure_unit, value, new ChoiceDialogListenerThree(this));
                        return builder.buildDialog();
                    // This mode is built and shown through MyApp.showDialog, so its button and
                    // input can be looked up before returning.
                    default:
                        builder.setView(com.braratro.calc.R.layout.input_field);
                        builder.setPositiveButton(android.R.string.ok, null);
                        AlertDialog propertyDialog = MyApp.showDialog(builder);
                        AppCompatEditText input = (AppCompatEditText) propertyDialog.findViewById(com.braratro.calc.R.id.input);
                        propertyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new NumericInputClickListener(this, input));
                        input.setHint(mode == -2 ? com.braratro.calc.R.string.accuracy_hint
                                : com.braratro.calc.R.string.accuracy_for_converter);
                        // Only the -2 precision input refuses a minus sign.
                        input.setInputType(mode != -2 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER);
                        // The old value is typed in only on first creation; after recreation the
                        // field keeps its restored text.
                        if (state == null)
                            input.append(CalcUtils.intToString(value));
                        return propertyDialog;
                }
            }

            /**
             * Stores the chosen value in the settings dialog and saves it.
             */
            public final boolean applySetting(int which) {
                // An unchanged value returns false without saving. Otherwise the field is stored
                // in the "settings" dialog's MathSettings, its label updated, and saveSettings
                // writes the row and applies it.
                if (which == value) return false;
                final RoundingSettingsDialog presenterDialog = (RoundingSettingsDialog) getParentFragmentManager().findFragmentByTag("settings");
                int field = mode;
                final MathSettings settings = presenterDialog.settings;
                switch (field) {
                    case -3:
                    case 3:
                        settings.mantissa = which;
                        presenterDialog.mantissaLabel.setText(CalcUtils.resetAndAppendInt(which));
                        break;
                    case -2:
                    case 2:
                        // Precision goes through setPrecision and the label reads
                        // settings.precision back rather than which; only this case raises
                        // needsRefresh.
                        needsRefresh = true;
                        settings.setPrecision(which);
                        presenterDialog.precisionLabel.setText(CalcUtils.resetAndAppendInt(settings.precision));
                        break;
                    case 1:
                        settings.expNotation = which;
                        presenterDialog.expNotationLabel.setText(which == 0 ? com.braratro.calc.R.string.auto
                                : which == 1 ? com.braratro.calc.R.string.scientific
                                : com.braratro.calc.R.string.engineering);
                        break;
                    case 4:
                        settings.roundingMode = which;
                        presenterDialog.roundingModeLabel.setText(presenterDialog.activity.getResources()
                                .getTextArray(com.braratro.calc.R.array.modes)[which]);
                        break;
                }
                presenterDialog.saveSettings();
                return true;
            }
        }
    }
}
