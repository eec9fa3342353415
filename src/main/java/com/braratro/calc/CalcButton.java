/*
 * A custom keypad key that draws one or two text labels itself and turns taps, long presses and
 * upward flicks into edits of the expression buffer and into memory, tax, history and dialog
 * actions. The constructor and updateLabels call the static buildLabels, which picks labels from a
 * numeric key id and leaves its colours, layout style and action kind in static fields; the
 * instance copies them at once, so nothing may run between the build and the copy. applyLayout
 * fills shared static position and size arrays, which onSizeChanged or updateLabels then copy into
 * the instance. onClick and onLongClick dispatch on actionKind, and onTouchEvent finishes a long
 * press on release by running the quick action its tooltip announced.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Objects;

import unnamed.ActionListDialog;
import unnamed.ArrowDrawable;
import unnamed.BracketPairs;
import unnamed.HelpDialog;
import unnamed.MemoryStore;
import unnamed.CalcRunnable;
import unnamed.CalcUtils;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.ConstantsDialog;
import unnamed.CursorText;
import unnamed.DatabaseHolder;
import unnamed.DialogFragmentBase;
import unnamed.Display;
import unnamed.EditBuffer;
import unnamed.ErrorHandler2;
import unnamed.ExpressionEvaluator;
import unnamed.ExpressionView;
import unnamed.FunctionListDialog;
import unnamed.HistoryList;
import unnamed.HistoryListDialog;
import unnamed.MenuActions;
import unnamed.NumberFormatDialog;
import unnamed.PurchaseState;
import unnamed.ResultModeDialog;
import unnamed.ResultState;
import unnamed.TaxDialog;
import unnamed.TooltipBuilder;
import unnamed.TooltipPopup;
import unnamed.TooltipTask;
import unnamed.DisplayHelper;

/**
 * The view registers itself as its own click and long-click listener in the constructor, and
 * onTouchEvent passes every event on to super, so the framework's tap and long-press detection
 * decides which of onClick and onLongClick runs.
 */
public class CalcButton extends View implements View.OnLongClickListener, View.OnClickListener {
    /**
     * Margin in pixels kept on all four sides of the press-flash rectangle drawn in onDraw.
     */
    public static int inset;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; on ACTION_UP they are compared with the
     * release point to tell a vertical upward flick from a sideways one.
     */
    public float downX;
    public float downY;
    /**
     * Shared by every key: applyLayout uses half of it as the vertical baseline of centred single
     * labels, so it must be set before any key is sized.
     */
    public static int width;
    /**
     * Output slot of setColors. It is only valid right after a buildLabels call, because the next
     * call overwrites it for all keys.
     */
    public static int[] labelColorScheme;
    /**
     * setColors reads entries 0 to 5, so the palette must hold at least six colours before the
     * first key is built.
     */
    public static int[] buttonPalette;
    public static float buttonWidth;
    public static float textBaseX;
    public static float textBaseY;
    /**
     * Factor applied to every offset and text size in applyLayout. With scale 2, the 35.5 base
     * size becomes 71 pixels.
     */
    public static float scale;
    /**
     * These three arrays are replaced with new arrays on every applyLayout call, never filled in
     * place. A key that copied references earlier keeps its own values when another key is laid
     * out later.
     */
    public static float[] textXs;
    public static float[] textYs;
    public static float[] textSizes;
    /**
     * Captured once from Calc.calcHost at construction. The text paint is shared with the host, so
     * onDraw sets alignment, size and colour before every label it draws.
     */
    public final PurchaseState host = Calc.calcHost;
    public final TextPaint textPaint = host.textPaint;

    /**
     * Paint used only for the fading press rectangle; its colour is reset every frame.
     */
    public final TextPaint flashPaint = host.paint;
    public float[] xPositions;
    public float[] yPositions;
    public boolean longPressed;
    /**
     * Layout style chosen by the last setColors call; the constructor and updateLabels copy it
     * into layoutStyle.
     */
    public static int pendingLayout;
    /**
     * Start time of the press flash in milliseconds, or -1 when no flash is running; onDraw resets
     * it to -1 once 333 ms have passed.
     */
    public long flashStart = -1;
    public String[] labels;
    public int[] labelColors;
    /**
     * Action kind chosen by the last buildLabels call; onClick and onLongClick switch on the
     * per-instance copy in actionKind.
     */
    public static int actionCode;
    public int actionKind;
    public int labelCount;
    /**
     * Set when a long press has shown a quick-action tooltip or started history browsing.
     * ACTION_UP checks it to decide whether to run the action stored in the host's displayHolder.
     */
    public static boolean tooltipVisible;
    public int layoutStyle;
    /**
     * When set, each tap plays a sound preview before the action runs.
     */
    public static boolean soundEnabled;
    public float[] textSizeValues;

    /**
     * The key id comes from the android:text attribute and must be a decimal integer, because
     * Integer.parseInt throws on any other text. If the attribute is absent, the id stays 0, which
     * builds the digit key "0".
     */
    public CalcButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int resourceId = 0;
        for (int attribute = 0; attribute < attributeSet.getAttributeCount(); ++attribute) {
            if (attributeSet.getAttributeNameResource(attribute) == android.R.attr.text) {
                resourceId = Integer.parseInt(attributeSet.getAttributeValue(attribute));
                break;
            }
        }

        // Ids above 50 make buildLabels return null, and the labels.length read below would then
        // fail, so layouts must only use ids that buildLabels handles.
        labels = buildLabels(resourceId);

        // Copies the statics that buildLabels just set; another key built in between would
        // overwrite them.
        labelColors = labelColorScheme;
        actionKind = actionCode;
        labelCount = labels.length;
        // Only the style is stored here. Text positions and sizes stay unset until onSizeChanged
        // runs applyLayout, which the framework does before the first draw of a sized view.
        layoutStyle = pendingLayout;
        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    /**
     * Sets the shared text position and size arrays for one style. Styles 1 and 2 describe one
     * label, and 3 to 5 describe two, where the second label's x comes from textBaseY. Any other
     * style leaves all three arrays as the previous call left them. Every two-label key built by
     * buildLabels uses style 3, 4 or 5, so onDraw never indexes past these arrays.
     */
    public static void applyLayout(int style) {
        switch (style) {
            case 1:
                // Style 1: single-label button
                textXs = new float[]{textBaseX};

                // With width 100 and scale 2, the baseline is 50 + 24 = 74 and the text size is
                // 71.
                float centerY = (float) width / 2 + 12.0f * scale;

                textYs = new float[]{centerY};

                float textSize = 35.5f * scale;
                textSizes = new float[]{textSize};
                break;
            case 2:
                // Style 2: single-label button
                textXs = new float[]{textBaseX};
                float singleLabelCenterY = (float) width / 2 + 11.0f * scale;

                textYs = new float[]{singleLabelCenterY};
                float singleTextSize = 35.5f * scale;
                textSizes = new float[]{singleTextSize};
                break;
            // The first label is drawn centred and the second right-aligned (see onDraw), so here
            // a larger primary label sits at 45.5·scale and a small secondary one higher up at
            // 17.7·scale.
            case 3:
                // Style 3: two-label button
                textXs = new float[]{textBaseX, textBaseY};
                float doubleLabelY1 = 45.5f * scale;
                float doubleLabelY2 = 17.7f * scale;

                textYs = new float[]{doubleLabelY1, doubleLabelY2};
                float doubleTextSize1 = 26.6f * scale;
                float doubleTextSize2 = 17.7f * scale;
                textSizes = new float[]{doubleTextSize1, doubleTextSize2};
                break;
            case 4:
                // Same positions as style 3, but both labels are large: 45.5·scale and 35.5·scale.
                textXs = new float[]{textBaseX, textBaseY};
                float specialLabelY1 = 45.5f * scale;
                float specialLabelY2 = 17.7f * scale;

                textYs = new float[]{specialLabelY1, specialLabelY2};
                float specialTextSize1 = 45.5f * scale;
                float specialTextSize2 = 35.5f * scale;
                textSizes = new float[]{specialTextSize1, specialTextSize2};
                break;
            case 5:
                // The primary label is centred vertically like style 2, and a small secondary
                // label sits above it at 17.7·scale.
                textXs = new float[]{textBaseX, textBaseY};
                float extraLabelCenterY = (float) width / 2 + 11.0f * scale;
                float extraLabelY2 = 17.7f * scale;

                textYs = new float[]{extraLabelCenterY, extraLabelY2};
                float extraTextSize1 = 35.5f * scale;
                float extraTextSize2 = 17.7f * scale;
                textSizes = new float[]{extraTextSize1, extraTextSize2};
                break;
        }
    }

    /**
     * Maps a key id to its labels and, as side effects, calls setColors and sets actionCode. Ids
     * below 10 are digits, 10 to 14 are operator symbols, and 15 to 50 are individual keys. The
     * branches for ids 17, 18 and 19 read live state (second mode, the saved memory cell, memory
     * lock, angle mode), so those keys must be rebuilt through updateLabels whenever that state
     * changes.
     */
    public static String[] buildLabels(int resId) {
        String[] labels;
        // Negative ids also land here and are turned into text by CalcUtils.intToString.
        if (resId < 10) {
            setColors(1, 0);
            labels = new String[]{CalcUtils.intToString(resId)};
            actionCode = 0;
        } else if (resId < 15) {
            // Ids 10 to 14 give %, √, ^, \ and ! in that order, all with action 3, which inserts
            // the symbol on tap. The same order is used to find the quick-action row on a long
            // press.
            setColors(1, 3);
            String symbol;
            switch (resId) {
                case 10:
                    symbol = "%";
                    break;
                case 11:
                    symbol = "√";
                    break;
                case 12:
                    symbol = "^";
                    break;
                case 13:
                    symbol = "\\";
                    break;
                default:
                    symbol = "!";
            }
            labels = new String[]{symbol};
            // The tax keys read their second label from TaxView at build time, so a changed rate
            // shows only after the key is rebuilt.
            actionCode = 3;
        } else if (resId == 15) {
            // Key 15 decreases by tax (action 59) and key 16 adds tax (action 58); onClick uses
            // the action code, not the label text, to choose the sign.
            setColors(3, 8);
            labels = new String[]{"tax−", TaxView.rateText};
            actionCode = 59;
        } else if (resId == 16) {
            setColors(3, 8);
            labels = new String[]{"tax+", TaxView.defaultRate};
            actionCode = 58;
        } else if (resId == 17) {
            // In second mode this key shows Calc.firstSymbol with action 51. Otherwise a negative
            // MemoryCells.savedCell gives MS/ML (action 52), and any other value gives MR/MC
            // (action 54).
            if (Calc.secondModeActive) {
                setColors(2, 10);
                labels = new String[]{Calc.firstSymbol};

                actionCode = 51;
            } else {
                if (MemoryCells.savedCell < 0) {
                    setColors(3, 8);
                    labels = new String[]{"MS", "ML"};
                    actionCode = 52;
                } else {
                    setColors(3, 11);
                    labels = new String[]{"MR", "MC"};
                    actionCode = 54;
                }
            }
        } else if (resId == 18) {
            // Mirrors key 17: second mode gives Calc.secondSymbol with action 51. Otherwise it
            // shows M+/M− (action 53), except when a cell is saved and Calc.memoryLocked is set,
            // which gives a single M (action 63).
            if (Calc.secondModeActive) {
                setColors(2, 10);
                labels = new String[]{Calc.secondSymbol};

                actionCode = 51;
            } else {
                if (MemoryCells.savedCell < 0) {
                    setColors(3, 8);
                    labels = new String[]{"M+", "M−"};
                    actionCode = 53;
                } else {
                    if (Calc.memoryLocked) {
                        setColors(2, 8);
                        labels = new String[]{"M"};
                        actionCode = 63;
                    } else {
                        setColors(3, 8);
                        labels = new String[]{"M+", "M−"};
                        actionCode = 53;
                    }
                }
            }
        } else if (resId == 19) {
            setColors(3, 8);
            String symbol;
            // Angle mode 0 shows DEG and 1 shows RAD; any other value, not only 2, shows GRA.
            switch (Calc.angleMode) {
                case 0:
                    symbol = "DEG";
                    break;
                case 1:
                    symbol = "RAD";
                    break;
                default:
                    symbol = "GRA";
            }
            labels = new String[]{"ƒ", symbol};
            actionCode = 61;
        } else if (resId == 20) {
            setColors(2, 4);
            labels = new String[]{"C"};
            actionCode = 12;
        } else if (resId == 21) {
            setColors(2, 1);
            // The label is whatever CalcUtils.lastClipText holds when the key is built. With
            // action 2, a tap only acts if that text starts with one of the operator characters
            // onClick handles.
            labels = new String[]{CalcUtils.lastClipText};
            actionCode = 2;
        } else if (resId == 22) {
            setColors(2, 2);
            labels = new String[]{"("};
            actionCode = 4;
        } else if (resId == 23) {
            setColors(1, 0);
            labels = new String[]{"π"};
            actionCode = 9;
        } else if (resId == 24) {
            setColors(1, 0);
            labels = new String[]{"e"};
            actionCode = 9;
        } else if (resId == 25) {
            setColors(2, 0);
            labels = new String[]{"cns"};
            actionCode = 65;
        } else if (resId == 26) {
            setColors(3, 2);
            labels = new String[]{"deg"};
            actionCode = 10;
        } else if (resId == 27) {
            setColors(3, 2);
            labels = new String[]{"rad"};
            actionCode = 10;
        } else if (resId == 28) {
            setColors(2, 1);
            labels = new String[]{"×"};
            actionCode = 2;
        } else if (resId == 29) {
            setColors(2, 2);
            labels = new String[]{")"};
            actionCode = 4;
        } else if (resId == 30) {
            setColors(3, 7);
            labels = new String[]{"sin", "asin"};
            actionCode = 10;
        } else if (resId == 31) {
            setColors(3, 7);
            labels = new String[]{"cos", "acos"};
            actionCode = 10;
        } else if (resId == 32) {
            setColors(3, 7);
            labels = new String[]{"lcm"};
            actionCode = 10;
        } else if (resId == 33) {
            setColors(3, 7);
            labels = new String[]{"psd"};
            actionCode = 10;
        } else if (resId == 34) {
            setColors(3, 7);
            labels = new String[]{"exp"};
            actionCode = 10;
        } else if (resId == 35) {
            setColors(2, 1);
            labels = new String[]{CalcUtils.lastText};
            actionCode = 2;
        } else if (resId == 36) {
            setColors(1, 3);
            labels = new String[]{"%"};
            actionCode = 3;
        } else if (resId == 37) {
            setColors(3, 7);
            labels = new String[]{"log"};
            actionCode = 10;
        } else if (resId == 38) {
            setColors(3, 7);
            labels = new String[]{"sum"};
            actionCode = 10;
        } else if (resId == 39) {
            setColors(3, 7);
            labels = new String[]{"gcd"};
            actionCode = 10;
        } else if (resId == 40) {
            setColors(3, 7);
            labels = new String[]{"min", "max"};
            actionCode = 10;
        } else if (resId == 41) {
            setColors(3, 7);
            labels = new String[]{"int", "abs"};
            actionCode = 10;
        } else if (resId == 42) {
            // Decimal key: a tap uses the first label "." and a long press inserts the last label
            // ", ".
            setColors(4, 12);
            labels = new String[]{".", ", "};
            actionCode = 1;
        } else if (resId == 43) {
            // The action is set before the branch so both variants dispatch as action 2. Only the
            // dispatch-enabled variant carries two labels, drawn with the two-label style 5.
            actionCode = 2;
            if (Calc.dispatchEnabled) {

                setColors(5, 13);
                labels = new String[]{"=", "="};
            } else {

                setColors(2, 1);
                labels = new String[]{"="};
            }
        } else if (resId == 44) {
            setColors(2, 1);
            labels = new String[]{"+"};
            actionCode = 2;
        } else if (resId == 45) {
            setColors(1, 3);
            labels = new String[]{"√"};
            actionCode = 3;
        } else if (resId == 46) {
            setColors(3, 7);
            labels = new String[]{"ln"};
            actionCode = 10;
        } else if (resId == 47) {
            setColors(3, 7);
            labels = new String[]{"lb"};
            actionCode = 10;
        } else if (resId == 48) {
            setColors(3, 7);
            labels = new String[]{"avg"};
            actionCode = 10;
        } else if (resId == 49) {
            setColors(3, 7);
            labels = new String[]{"tan", "atan"};
            actionCode = 10;
        } else if (resId != 50) {

            // Unknown ids leave labelColorScheme, pendingLayout and actionCode as the previous
            // build left them.
            labels = null;
        } else {
            setColors(3, 7);
            labels = new String[]{"ctg", "actg"};
            actionCode = 10;
        }

        return labels;
    }

    /**
     * Colour indices 0 to 4 give one palette colour, and 7 to 13 give a primary/secondary pair
     * built from palette entries and fixed ARGB values. Indices 5 and 6, and any unlisted value,
     * keep the previous scheme. Each branch of buildLabels pairs its labels with at least as many
     * colours, which onDraw relies on.
     */
    public static void setColors(int layoutStyle, int colorIndex) {
        switch (colorIndex) {
            case 0 -> labelColorScheme = new int[]{buttonPalette[0]};
            case 1 -> labelColorScheme = new int[]{buttonPalette[1]};
            case 2 -> labelColorScheme = new int[]{buttonPalette[2]};
            case 3 -> labelColorScheme = new int[]{buttonPalette[3]};
            case 4 -> labelColorScheme = new int[]{buttonPalette[4]};
            default -> labelColorScheme = colorIndex == 7 ? new int[]{
                    buttonPalette[5],
                    -10158236
            } : colorIndex == 8 ? new int[]{
                    -201099,
                    -10158236
            } : colorIndex == 9 ? new int[]{
                    -1097664,
                    -10158236
            } : colorIndex == 10 ? new int[]{
                    -12475920,
                    -201099
            } : colorIndex == 11 ? new int[]{
                    buttonPalette[4],
                    -10158236
            } : colorIndex == 12 ? new int[]{
                    buttonPalette[0],
                    -10158236
            } : colorIndex == 13 ? new int[]{
                    buttonPalette[1],
                    -12475920
            } : labelColorScheme;
        }

        // Commit the layout selection for subsequent paint passes
        pendingLayout = layoutStyle;
    }


    /**
     * Unlike the constructor, this also recomputes positions and sizes at once and redraws,
     * because a rebuilt key usually keeps its size and onSizeChanged would not run again.
     */
    public final void updateLabels(int resId) {
        labels = buildLabels(resId);
        labelColors = labelColorScheme;
        actionKind = actionCode;
        labelCount = labels.length;
        layoutStyle = pendingLayout;
        applyLayout(layoutStyle);
        xPositions = textXs;
        yPositions = textYs;
        textSizeValues = textSizes;
        invalidate();
    }

    @Override
    public final void onClick(View view) {
        // Starts the 333 ms press flash before any action runs, so even a press whose action
        // returns early gives visual feedback.
        flashStart = System.currentTimeMillis();
        invalidate();
        Calc calc = (Calc) host.calc;
        // Records this key as the last pressed one on the activity; onLongClick later anchors its
        // tooltip to that field.
        calc.memoryClearButton = this;
        BracketPairs bracketPairs = calc.memorySlot;
        if (soundEnabled) {
            SoundPreference.playPreview();
        }
        if (MyApp.clickVibrationOn) {
            CalcUtils.vibrate(0);
        }
        // Taps always use the first label; two-label keys expose their second label only through a
        // long press.
        String label = labels[0];
        switch (actionKind) {
            case 0 -> {
                calc.insertText(label);
                return;
            }
            // Decimal point: a '.' right before the cursor makes the tap do nothing, and a digit
            // gets a bare ".". At the start of the text or after anything else, "0." is inserted,
            // so "5+" becomes "5+0.".
            case 1 -> {
                EditBuffer editBuffer1 = calc.inputDisplay.editor;
                int cursor = editBuffer1.cursor;
                boolean lastIsDigit = false;
                if (cursor > 0) {
                    char lastChar = editBuffer1.text.charAt(cursor - 1);
                    lastIsDigit = Character.isDigit(lastChar);
                    if (!lastIsDigit && lastChar == '.') return;
                }
                editBuffer1.insert(lastIsDigit ? "." : DisplayHelper.resetAndAppendChar('0').append('.'));
                return;
            }
            case 2 -> {
                // The branch depends on the first character of the label. Labels taken from
                // DisplayHelper texts that start with nothing listed here do nothing.
                switch (label.charAt(0)) {
                    // Plus replaces a trailing operator instead of stacking a second one: "5×"
                    // becomes "5+", "5+" stays unchanged, and any other character gets "+"
                    // appended.
                    case '+' -> {
                        EditBuffer editBuffer5 = calc.inputDisplay.editor;
                        int s5Cursor = editBuffer5.cursor;
                        StringBuilder s5Text = editBuffer5.text;
                        if (s5Cursor <= 0) {
                            editBuffer5.insert("+");
                            return;
                        }
                        int s5Pos = s5Cursor - 1;
                        switch (s5Text.charAt(s5Pos)) {
                            case '+' -> {
                                return;
                            }
                            case '-', '/', '^', '×', '÷', '−' -> editBuffer5.replace("+", s5Pos, editBuffer5.cursor);
                            // A double backslash is treated as one operator, so both characters
                            // are replaced: "7\\" becomes "7+".
                            case '\\' -> {
                                if (s5Pos > 0 && s5Text.charAt(s5Pos - 1) == '\\') {
                                    s5Pos--;
                                }
                                editBuffer5.replace("+", s5Pos, editBuffer5.cursor);
                            }
                            default -> editBuffer5.insert("+");
                        }
                        return;
                    }
                    // Minus is inserted without operator replacement, so "5×" becomes "5×-" and a
                    // negative operand can follow another operator.
                    case '-', '−' -> calc.insertText(label);
                    // Times cycles with the trailing operator: "2" becomes "2×", a second × turns
                    // it into "2^", and a third replaces the ^ with ×, giving "2×" again. A single
                    // or double backslash before the cursor is replaced by "×" as a whole.
                    case '×' -> {
                        EditBuffer editBuffer4 = calc.inputDisplay.editor;
                        int s4Cursor = editBuffer4.cursor;
                        StringBuilder s4Text = editBuffer4.text;
                        if (s4Cursor <= 0) {
                            editBuffer4.insert("×");
                            return;
                        }
                        int s4Pos = s4Cursor - 1;
                        String s4Replacement = "×";
                        switch (s4Text.charAt(s4Pos)) {
                            case '+', '-', '/', '^', '÷', '−' -> {
                            }
                            // A second multiplication sign turns into a power
                            case '×' -> s4Replacement = "^";
                            case '\\' -> {
                                if (s4Pos > 0 && s4Text.charAt(s4Pos - 1) == '\\') {
                                    s4Pos--;
                                }
                            }
                            default -> {
                                editBuffer4.insert("×");
                                return;
                            }
                        }
                        editBuffer4.replace(s4Replacement, s4Pos, editBuffer4.cursor);
                        return;
                    }
                    // Division cycles through three states: "8÷" becomes "8\", then "8\\", then
                    // back to "8÷". A trailing +, -, ^, × or − is replaced by the pressed symbol.
                    case '/', '÷' -> {
                        String s3Symbol = label;
                        EditBuffer editBuffer3 = calc.inputDisplay.editor;
                        int s3Cursor = editBuffer3.cursor;
                        StringBuilder s3Text = editBuffer3.text;
                        if (s3Cursor <= 0) {
                            editBuffer3.insert(s3Symbol);
                            return;
                        }
                        int s3Pos = s3Cursor - 1;
                        switch (s3Text.charAt(s3Pos)) {
                            case '+', '-', '^', '×', '−' -> {
                            }
                            // A second division sign turns into an integer division
                            case '/', '÷' -> s3Symbol = "\\";
                            case '\\' -> {
                                if (s3Pos <= 0 || s3Text.charAt(s3Pos - 1) != '\\') {
                                    editBuffer3.insert("\\");
                                    return;
                                }
                                s3Pos--;
                            }
                            default -> {
                                editBuffer3.insert(s3Symbol);
                                return;
                            }
                        }
                        editBuffer3.replace(s3Symbol, s3Pos, editBuffer3.cursor);
                        return;
                    }
                    // Equals acts only when secondWindowPosition is 0 or 1. At 2, the result view
                    // gets action 2 and the position is reset to 0 only when it accepts; any other
                    // value ignores the tap.
                    case '=' -> {
                        int mode = calc.secondWindowPosition;
                        if (mode != 0 && mode != 1) {
                            if (mode == 2 && calc.resultView.handleAction(2)) {
                                calc.secondWindowPosition = 0;
                            }
                            return;
                        }
                        // While the input is live, an empty buffer does nothing. With dispatch
                        // enabled and the result view at pointer 0 in mode 0, the shown result
                        // becomes the new answer; otherwise the text is evaluated.
                        if (calc.inputDisplay.hasHistory) {
                            if (calc.inputDisplay.isEmpty()) return;
                            if (Calc.dispatchEnabled && ResultView.pointerIndex == 0 && ResultView.mode == 0) {
                                calc.inputDisplay.closeOpenBrackets(true);
                                calc.copyExpression();
                                calc.inputDisplay.editor.setAnswer(ResultView.currentText);
                                if (Calc.secondModeActive) calc.clearSecondMode();
                            } else if (calc.evaluate(calc.inputDisplay.editor.getText())) {
                                calc.inputDisplay.closeOpenBrackets(true);
                                if (Calc.equalsTrigger) {
                                    calc.copyExpression();
                                }
                            } else {
                                // A failed evaluation switches to second mode and rebuilds keys 17
                                // and 18, because buildLabels reads Calc.secondModeActive when
                                // choosing their labels.
                                if (!Calc.secondModeActive) {
                                    Calc.secondModeActive = true;
                                    calc.memorySaveButton.updateLabels(17);
                                    calc.memoryRecallButton.updateLabels(18);
                                }
                                // Error code 0 shows the generic error text and marks
                                // errorPosition + 1 in the input; any other code shows the
                                // evaluator's own message.
                                if (calc.mainEvaluator.errorCode == 0) {
                                    calc.resultView.updateDisplay(calc.getString(R.string.error), 11);
                                    calc.inputDisplay.setError(calc.mainEvaluator.errorPosition + 1);
                                } else {
                                    calc.resultView.updateDisplay(calc.errorMessage(), 11);
                                }
                            }
                        } else if (calc.resultView.handleAction(1)) {
                            // When the input is not live and the result view accepts action 1, the
                            // calculation is logged and the history cursor is cleared.
                            calc.logCalculation(calc.inputDisplay);
                            calc.clearHistoryCursor();
                        }
                        return;
                    }
                    default -> {
                        return;
                    }
                }
                return;
            }
            case 3 -> {
                calc.insertText(label);
                return;
            }
            // A closing bracket with the cursor at position 0 inserts the pair "()" (passing
            // cursor + 1 to insert); every other case inserts the label as typed.
            case 4 -> {
                if (label == ")" && calc.inputDisplay.getCursor() == 0) {
                    EditBuffer editBuffer2 = calc.inputDisplay.editor;
                    editBuffer2.insert(calc.inputDisplay.getCursor() + 1, DisplayHelper.resetAndAppendChar('(').append(')'));
                } else {
                    calc.insertText(label);
                }
                return;
            }
            case 9 -> {
                calc.insertText(label);
                return;
            }
            // Remembers the function name on the activity and inserts it with an opening bracket,
            // so "sin" becomes "sin(".
            case 10 -> {
                calc.lastFunction = label;
                calc.insertText(CalcUtils.resetAndAppend(label).append('('));
                return;
            }
            // Clear key. Second mode is left first, then the key acts only when
            // firstWindowPosition is 0 or 1.
            case 12 -> {
                if (Calc.secondModeActive) {
                    calc.clearSecondMode();
                }
                int position = calc.firstWindowPosition;
                if (position == 0 || position == 1) {
                    if (calc.inputDisplay.hasHistory) {
                        CharSequence answer;
                        // On an empty input, the answer is restored instead of clearing. Result
                        // text starting with a digit or '-' is reused, as in "12" or "-3"; text
                        // starting with anything else, or empty text, falls back to
                        // Calc.currentValue.
                        if (calc.inputDisplay.isEmpty()) {
                            EditBuffer editBuffer = calc.inputDisplay.editor;
                            CharSequence currentText = ResultView.currentText;
                            if (currentText.length() != 0) {
                                char firstChar = currentText.charAt(0);
                                if (!Character.isDigit(firstChar) && firstChar != '-') {
                                    answer = Calc.currentValue;
                                } else {
                                    answer = ResultView.currentText;
                                }
                            } else {
                                answer = Calc.currentValue;
                            }
                            editBuffer.setAnswer(answer);
                        } else {
                            // A pending result state closes open brackets before the clear.
                            // Otherwise, once MenuActions is loaded, the user action list opens as
                            // well.
                            if (calc.inputDisplay.resultState.pending) {
                                calc.inputDisplay.closeOpenBrackets(false);
                            } else if (MenuActions.isLoaded) {
                                (new ActionListDialog()).show(calc.getSupportFragmentManager(), "user_action");
                            }
                            if (Calc.clearOnC) calc.copyExpression();
                            EditBuffer editBuffer = calc.inputDisplay.editor;
                            int end = editBuffer.selectionEnd;
                            StringBuilder buffer = editBuffer.text;
                            // The cursor and selection end are zeroed before the text is
                            // truncated, so neither ever points past the empty buffer handed to
                            // setText.
                            editBuffer.cursor = 0;
                            editBuffer.selectionEnd = 0;
                            buffer.setLength(0);
                            editBuffer.setText(buffer);
                        }
                    } else if (calc.resultView.handleAction(0)) {
                        // When the result view accepts action 0, the current history entry is
                        // restored into the editor without selecting it, and the input is marked
                        // live again.
                        ExpressionView s9Err = calc.inputDisplay;
                        HistoryList s9List = s9Err.history;
                        CursorText s9Entry = s9List.get(s9List.position);
                        s9Err.editor.restore(s9Entry, false);
                        ExpressionView s9P = calc.inputDisplay;
                        ResultState s9State = s9P.resultState;
                        // The result state is rolled back from its saved copies, the current text
                        // moves to previous, and "——" becomes the new current text.
                        s9State.pending = s9State.pendingCopy;
                        s9State.previousText = s9State.currentText;
                        s9State.previousFlag = s9State.flagCopy;
                        s9State.currentText = "——";
                        s9P.hasHistory = true;
                        calc.clearHistoryCursor();
                    }
                }
                return;
            }
            // A second-mode key starts cursor action 2 when its label is Calc.secondSymbol and 3
            // for the other symbol.
            case 51 -> {
                calc.startCursorAction(label.equals(Calc.secondSymbol) ? 2 : 3);
                return;
            }
            // MS needs a non-zero result. The query returns the lowest cell from 1 to 15 whose
            // value is NULL, or 0 through COALESCE when all are used: with cells 1 and 2 filled,
            // it returns 3.
            case 52 -> {
                if (!calc.resultView.hasNonZeroValue()) return;
                MemoryCells.saveCell((int) DatabaseUtils.longForQuery(DatabaseHolder.db,
                        "SELECT COALESCE((SELECT cell FROM memory WHERE cell BETWEEN 1 AND 15 AND value IS NULL ORDER BY cell LIMIT 1), 0) AS first_empty_cell",
                        null));
                // The memory slot stores both the display text of the host's value and the exact
                // BigDecimal, and the text is also written to the chosen cell.
                String s52Label = Calc.calcHost.getValue().toString();
                BigDecimal s52Value = calc.currentNumber;
                bracketPairs.text = s52Label;
                bracketPairs.number = s52Value;
                MemoryStore.write(MemoryCells.savedCell, s52Label);
                calc.refreshMemoryDisplay();
                return;
            }
            // With a non-zero result, M+ applies '+' to memory. Otherwise, when the result view is
            // idle, pressed and at pointer 7, the typed expression is parsed for the selected
            // cell; on success its target name becomes the current and last memory value.
            case 53 -> {
                if (calc.resultView.hasNonZeroValue()) {
                    calc.applyOperator('+');
                } else {
                    ResultView s53R = calc.resultView;
                    if (!s53R.animating && ResultView.pointerIndex == 7 && s53R.pressed) {
                        MemoryCells.currentCell = s53R.getCell();
                        if (!calc.inputDisplay.isEmpty()) {
                            if (calc.mainEvaluator.parseExpression(calc.inputDisplay.editor.getText())) {
                                ResultState s53RS = calc.inputDisplay.resultState;
                                String s53Target = calc.mainEvaluator.targetName;
                                Calc.currentValue = s53Target;
                                Calc.lastMemoryValue = s53Target;
                                s53RS.update(ExpressionEvaluator.lastInput, s53Target);
                                calc.restoreMemoryValue();
                            } else {
                                Display.show(calc.errorMessage(), 0);
                                calc.inputDisplay.resultState.reset();
                            }
                        }
                    }
                }
                return;
            }
            // MR shows the memory slot's text with display code 7 and writes the saved cell number
            // on the counter button. It is ignored while the result view animates or is pressed.
            case 54 -> {
                ResultView s54 = calc.resultView;
                if (!s54.animating && !s54.pressed) {
                    String s54Text = (String) bracketPairs.text;
                    int s54Cell = MemoryCells.savedCell;
                    TextView s54View = s54.counterButton;
                    s54.lastCell = s54Cell;
                    s54View.setText(CalcUtils.intToString(s54Cell));
                    s54.updateDisplay(s54Text, 7);
                }
                return;
            }
            // Tax keys act only below window position 2 and on a non-zero result. The host
            // switches to mode 3, and the tax view applies and logs the operation with '+' for key
            // 16 or '−' for key 15.
            case 58 -> {
                if (calc.secondWindowPosition < 2 && calc.resultView.hasNonZeroValue()) {
                    calc.resultView.flushPending();
                    Calc.calcHost.setMode(3);
                    calc.resultView.updateDisplay(((TaxView) calc.converterPanel.source).applyAndLog(calc.currentNumber, '+'), 4);
                }
                return;
            }
            case 59 -> {
                if (calc.secondWindowPosition < 2 && calc.resultView.hasNonZeroValue()) {
                    calc.resultView.flushPending();
                    Calc.calcHost.setMode(3);
                    calc.resultView.updateDisplay(((TaxView) calc.converterPanel.source).applyAndLog(calc.currentNumber, '−'), 4);
                }
                return;
            }
            // Key 19 opens the function list dialog on a tap; its long press instead cycles the
            // angle mode.
            case 61 -> {
                (new FunctionListDialog()).show(calc.getSupportFragmentManager(), "functions_list");
                return;
            }
            case 63 -> {
                calc.handleMemoryKey("M");
                return;
            }
            // The constants dialog opens only when CalcUtils.isTimeElapsed returns true; otherwise
            // the tap is ignored.
            case 65 -> {
                if (CalcUtils.isTimeElapsed()) {
                    (new ConstantsDialog()).show(calc.getSupportFragmentManager(), "cns");
                }
                return;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (flashStart != -1) {
            float elapsed = System.currentTimeMillis() - flashStart;

            // The frame that first sees more than 333 ms ends the flash without drawing it, and no
            // further redraw is scheduled.
            if (elapsed > 333.0f) {
                flashStart = -1;
            } else {

                int flashColor = ColorSchemeDialog.colorState.flashColor;
                // The alpha falls linearly from 255 by 0.765 per millisecond: 179 at 100 ms and 1
                // at 333 ms. It is shifted into the top byte and ORed with the scheme's flash
                // colour.
                int alpha = (255 - (int) (elapsed * 0.765f) << 24) | flashColor;

                flashPaint.setColor(alpha);

                float left = inset;
                float top = inset;
                float right = getWidth() - inset;
                float bottom = getHeight() - inset;

                canvas.drawRect(left, top, right, bottom, flashPaint);

                // Requests the next fade frame about 15 ms later; this keeps the animation running
                // until the 333 ms cutoff.
                postInvalidateDelayed(15);
            }
        }
        // Label 0 is centred on its x, and later labels are right-aligned on theirs. Each index
        // reads its own size, colour and position, so all four arrays must hold at least
        // labelCount entries.
        int index = 0;

        while (index < labelCount) {
            Paint.Align textAlign = index == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT;

            textPaint.setTextAlign(textAlign);
            textPaint.setTextSize(textSizeValues[index]);
            textPaint.setColor(labelColors[index]);

            canvas.drawText(labels[index], xPositions[index], yPositions[index], textPaint);

            ++index;
        }
    }

    /**
     * Long press runs the key's secondary action using its last label, then flashes and returns
     * true so no click follows. Paths that return early (an animating or invalid result view, or a
     * tooltip setup failure) skip the flash. Nearly all paths leave longPressed and cursorRepeat
     * set until onTouchEvent clears them.
     */
    @Override
    public final boolean onLongClick(View view) {
        ViewParent parent = getParent();
        longPressed = true;
        // Stops parent views from taking over the gesture, so the ACTION_UP that completes the
        // long press still reaches onTouchEvent.
        parent.requestDisallowInterceptTouchEvent(true);

        // Both the host's host and calc fields are cast to Calc: the first is used as the Context
        // for intents and the tooltip, the second for calculator state.
        PurchaseState pairs = host;
        Calc activity = (Calc) pairs.host;
        Calc calc = (Calc) pairs.calc;
        calc.memoryClearButton = this;
        calc.cursorRepeat = true;


        if (MyApp.pressVibrationOn) {
            CalcUtils.vibrate(1);
        }

        // For a one-label key, the last label is the same as the first. For two-label keys, it is
        // the alternate, such as "asin" on the sine key or ", " on the decimal key.
        String symbol = labels[(labelCount - 1)];

        switch (actionKind) {
            case 1 -> calc.insertText(symbol);
            case 2 -> {
                char op = symbol.charAt(0);
                // Long-pressing equals only saves preferences with argument 1 and evaluates
                // nothing.
                if (op == '=') {
                    calc.savePreferences(1);
                    break;
                }
                // The text before the cursor is wrapped before the operator is added: "2+3|" with
                // ÷ becomes "(2+3)÷". At cursor 0, the result is "()÷" and the cursor is placed
                // inside the brackets.
                if (op == '/' || op == '×' || op == '÷') {
                    // Wrap everything before the cursor in brackets and append the operator
                    EditBuffer editBuffer5 = calc.inputDisplay.editor;
                    int s5Cursor = editBuffer5.cursor;
                    boolean s5Empty = s5Cursor == 0;
                    editBuffer5.replace(CalcUtils.resetAndAppendChar('(').append(editBuffer5.text, 0, editBuffer5.cursor).append(')').append(symbol).toString(), 0, s5Cursor);
                    if (s5Empty) editBuffer5.owner.setCursor(1);
                    break;
                }
                // Toggles the sign of the operand that ends at the cursor. The character before
                // the cursor picks the operand kind: 1 is a number, 2 is a name or '(', 3 is a
                // closing bracket, and anything else does nothing.
                if (op == '-' || op == '−') {
                    // Toggle the sign of the operand before the cursor
                    EditBuffer calcEditBuffer = calc.inputDisplay.editor;
                    int calcPos = calcEditBuffer.cursor;
                    char sign = symbol.charAt(0);
                    if (calcPos > 0) {
                        StringBuilder calcText = calcEditBuffer.text;
                        calcPos--;
                        char lastChar = calcText.charAt(calcPos);
                        int calcResult;
                        if (CalcUtils.isNumericChar(lastChar)) {
                            calcResult = 1;
                        } else if (CalcUtils.isLetterLike(lastChar) || lastChar == '(') {
                            calcResult = 2;
                        } else if (lastChar == ')') {
                            calcResult = 3;
                        } else {
                            calcResult = 0;
                        }
                        if (calcResult != 0) {
                            // Bracket depth while skipping a group, later the position of a found minus
                            int maxLength = 0;
                            boolean calcState = false;
                            // Walks left to the operand's first character. Numbers stop at the
                            // first non-numeric character and names at the first non-letter-like
                            // one. A bracket group counts depth until its matching '(' and then
                            // switches to kind 2, so a function name before it joins the operand:
                            // for "x+sin(2)", the operand is "sin(2)".
                            scan:
                            while (true) {
                                int index = calcPos - 1;
                                if (calcPos > 0) {
                                    lastChar = calcText.charAt(index);
                                    if (calcResult == 1) {
                                        if (CalcUtils.isNumericChar(lastChar)) {
                                            calcPos = index;
                                            continue;
                                        }
                                    } else if (calcResult == 2) {
                                        if (CalcUtils.isLetterLike(lastChar)) {
                                            calcPos = index;
                                            continue;
                                        }
                                    } else if (calcResult == 3) {
                                        if (lastChar == '(') {
                                            if (--maxLength == -1) {
                                                calcResult = 2;
                                                calcPos = index;
                                                continue;
                                            }
                                        } else if (lastChar == ')') {
                                            maxLength++;
                                        }
                                        // A bracket group that reaches index 0 without its match
                                        // ends the scan, and the sign is inserted at the group's
                                        // current position.
                                        if (index == 0) {
                                            break;
                                        }
                                        calcPos = index;
                                        continue;
                                    }
                                }
                                // An operand that starts the text gets a sign at position 0:
                                // numbers take the pressed sign character and other operands take
                                // '±'.
                                if (index == -1) {
                                    calcEditBuffer.insertCharAt(calcResult != 1 ? '±' : sign, 0);
                                    break;
                                }
                                // Examines the characters before the operand, skipping spaces. For
                                // "3×5", the × makes '-' go before 5, giving "3×-5". Pressing
                                // again on "3×-5" first remembers the minus, then meets × and
                                // deletes it, giving "3×5" again.
                                while (true) {
                                    switch (lastChar) {
                                        case ' ':
                                            break;
                                        case '+':
                                            // A '+' directly in an exponent, with a digit then E
                                            // before the operand, is replaced by the sign itself.
                                            // Otherwise control falls through and the '+' is
                                            // treated like the operators below.
                                            if (calcResult == 1 && !calcState && index > 1
                                                    && Character.toUpperCase(calcText.charAt(calcPos - 2)) == 'E'
                                                    && Character.isDigit(calcText.charAt(calcPos - 3))) {
                                                calcEditBuffer.replace(symbol, index, index + 1);
                                                break scan;
                                            }
                                        case '(':
                                        case '*':
                                        case ',':
                                        case '/':
                                        case '\\':
                                        case '^':
                                        case '×':
                                        case '÷':
                                        case '√':
                                            if (calcState) {
                                                calcEditBuffer.delete(maxLength, maxLength + 1);
                                                break scan;
                                            }
                                            calcEditBuffer.insertCharAt(calcResult != 1 ? '±' : sign, calcPos);
                                            break scan;
                                        // The first minus is only remembered and scanning goes on.
                                        // A second minus right before it, as in "5--3", deletes
                                        // the remembered one and ends the toggle.
                                        case '-':
                                        case '−':
                                            if (!calcState) {
                                                calcState = true;
                                                maxLength = index;
                                                break;
                                            }
                                            calcEditBuffer.delete(maxLength, maxLength + 1);
                                            break scan;
                                        // For a number operand, an E or e preceded by a digit acts
                                        // like an operator: it inserts the pressed sign before the
                                        // operand, or deletes a remembered minus. Any other letter
                                        // falls through to the default case.
                                        case 'E':
                                        case 'e':
                                            if (calcResult == 1 && index > 0 && Character.isDigit(calcText.charAt(index - 1))) {
                                                if (calcState) {
                                                    calcEditBuffer.delete(maxLength, maxLength + 1);
                                                    break scan;
                                                }
                                                calcEditBuffer.insertCharAt(sign, calcPos);
                                                break scan;
                                            }
                                        // A remembered minus preceded by an operand is read as
                                        // subtraction, so the sign is added after it: "5-3"
                                        // becomes "5--3". With no minus found, any other character
                                        // leaves the text unchanged.
                                        default:
                                            if (calcState) {
                                                calcEditBuffer.insertCharAt(calcResult != 1 ? '±' : sign, calcPos);
                                            }
                                            break scan;
                                        // An existing '±' before the operand is removed, which
                                        // undoes an earlier toggle of a name or bracket operand.
                                        case '±':
                                            calcEditBuffer.delete(index, index + 1);
                                            break scan;
                                    }
                                    if (index <= 0) {
                                        break;
                                    }
                                    index--;
                                    lastChar = calcText.charAt(index);
                                }
                                // Reaching the start after spaces or a minus means the minus was a
                                // leading sign, so "-5" becomes "5". Otherwise a sign is inserted
                                // before the operand.
                                if (calcState) {
                                    calcEditBuffer.delete(maxLength, maxLength + 1);
                                    break;
                                }
                                calcEditBuffer.insertCharAt(calcResult != 1 ? '±' : sign, calcPos);
                                break;
                            }
                        }
                    }
                    break;
                }
                // Only '+' continues to the record step; any other first character ends the long
                // press here.
                if (op != '+') {
                    break;
                }
                ResultView resultView = calc.resultView;
                if (resultView.animating) {
                    return true;
                }
                // In result mode 1, the converter's current result is stored under the converter's
                // name, but only if the result view reports a valid value. In other modes,
                // brackets are closed and the expression with its result is stored under "+".
                if (ResultView.mode == 1) {
                    if (!resultView.hasValidValue()) {
                        return true;
                    }
                    DatabaseHolder.saveRecord(((UnitConverter) calc.resultView.formatter.buffer).getName(),
                            DatabaseHolder.buildRecord(new String[]{"calc", (String) ResultView.currentText, calc.resultView.tempText}));
                } else {
                    calc.inputDisplay.closeOpenBrackets(true);
                    DatabaseHolder.saveRecord("+", DatabaseHolder.buildRecord(new String[]{"calc", calc.inputDisplay.getExpression(), calc.resultView.getContent()}));
                }
                Display.show(null, R.string.recorded);
            }
            // Long-pressing "(" wraps a non-empty selection in brackets: selecting "2+3" gives
            // "(2+3)". An empty selection does nothing.
            case 4 -> {
                EditBuffer calcEditBuffer = calc.inputDisplay.editor;

                if (Objects.equals(symbol, "(")) {
                    int calcCursor = calcEditBuffer.cursor;
                    int calcSelectionEnd = calcEditBuffer.selectionEnd;
                    if (calcCursor < calcSelectionEnd) {
                        calcEditBuffer.replace(CalcUtils.resetAndAppendChar('(').append(calcEditBuffer.text, calcEditBuffer.cursor, calcEditBuffer.selectionEnd).append(')').toString(), calcCursor, calcSelectionEnd);
                    }
                    break;
                }
                int calcSelectionEnd = calcEditBuffer.selectionEnd;
                // With the cursor at the end of a non-empty text and no selection, a positive
                // bracket count n appends n closing brackets: 2 gives "))". A negative count shows
                // the error toast, and zero opens the key's button menu.
                if (calcSelectionEnd > 0 && calcSelectionEnd == calcEditBuffer.cursor) {
                    int calcResult = calc.inputDisplay.getBrackets();
                    if (calcResult > 0) {
                        StringBuilder calcBuilder = CalcUtils.clearBuilder();
                        while (calcResult-- > 0) {
                            calcBuilder.append(')');
                        }
                        calcEditBuffer.insert(calcBuilder);
                    } else if (calcResult < 0) {
                        Display.show(null, R.string.error);
                    } else {
                        pairs.showButtonMenu(this);
                    }
                    break;
                }
                // Otherwise, text before a non-zero cursor is wrapped in brackets, as the operator
                // long press does, but no operator is added.
                int calcCursor = calcEditBuffer.cursor;
                if (calcCursor > 0) {
                    calcEditBuffer.replace(CalcUtils.resetAndAppendChar('(').append(calcEditBuffer.text, 0, calcEditBuffer.cursor).append(')').toString(), 0, calcCursor);
                }
            }
            // Constant keys insert the constant's numeric value text, taken from the evaluator's
            // shared value, instead of its symbol.
            case 9 -> {
                calc.mainEvaluator.resolveConstant(symbol);
                calc.insertText(ExpressionEvaluator.sharedValue.toString());
            }
            case 10 -> {
                calc.lastFunction = symbol;
                calc.insertText(CalcUtils.resetAndAppend(symbol).append('('));
            }
            // When the activity was started by an intent, long-pressing clear finishes it with a
            // false result; otherwise it opens the archive screen.
            case 12 -> {
                if (Calc.launchedFromIntent) {
                    calc.finishWithResult(false);
                } else {
                    calc.startActivity(new Intent(activity, Archive.class));
                }
            }
            // The current label picks the next mode code: DEG requests 1, RAD requests 2 and GRA
            // requests 0.
            case 61 -> {
                switch (symbol) {
                    case "DEG" -> calc.setAngleMode(1);

                    case "GRA" -> calc.setAngleMode(0);

                    case "RAD" -> calc.setAngleMode(2);

                    default -> {
                    }
                }
            }
            case 63 -> calc.handleMemoryKey("M");
            // The add or subtract mode is passed through a static on TaxDialog, so it has to be
            // set before show creates the dialog's view.
            case 58, 59 -> {
                boolean s59Add = actionKind == 58;
                DialogFragmentBase s59D = new TaxDialog(0);
                TaxDialog.addMode = s59Add;
                s59D.show(calc.getSupportFragmentManager(), "tax");
            }
            case 51 -> calc.startCursorAction(symbol.equals(Calc.secondSymbol) ? 2 : 3);
            // MS opens the memory cell dialog, MR clears memory through the "MC" key, and the M+
            // key applies '−' when the result is non-zero.
            case 52 -> (new MemoryCells(0)).show(calc.getSupportFragmentManager(), "memory");
            case 53 -> {
                if (calc.resultView.hasNonZeroValue()) {
                    calc.applyOperator('−');
                }
            }
            case 54 -> calc.handleMemoryKey("MC");
            // Digit and symbol keys pick a row in MenuActions.pendingAction: a digit is its own
            // row, and the symbols %, √, ^, \ and ! map to rows 10 to 14. The loop starts at 9 and
            // increments before comparing, so "%" gives 10 and "!" gives 14.
            case 0, 3 -> {
                // Quick action bound to the key: resolve it and show its tooltip
                MenuActions sDisplayHolder = calc.displayHolder;
                try {
                    sDisplayHolder.rowIndex = Integer.parseInt(symbol);
                } catch (NumberFormatException sErr_10) {
                    String[] s10Symbols = {"%", "√", "^", "\\", "!"};
                    sDisplayHolder.rowIndex = 9;
                    for (int s10Idx = 0; s10Idx < 5; s10Idx++) {
                        sDisplayHolder.rowIndex++;
                        if (symbol.equals(s10Symbols[s10Idx])) break;
                    }
                }
                // The digit stored at that row is the quick-action column. For example, '3' gives
                // column 3, which after release opens the history list dialog.
                int s10Col = Character.getNumericValue(MenuActions.pendingAction.charAt(sDisplayHolder.rowIndex));
                sDisplayHolder.columnIndex = s10Col;
                // Columns 5 and 6 show no tooltip. If the input is live, they reset history, set
                // tooltipVisible, and start cursor action 4 or 5 with a 700 ms repeat delay
                // through handler message 0. Either way the long press returns without a flash.
                if (s10Col == 5) {
                    ExpressionView s10HistDisplay = calc.inputDisplay;
                    if (s10HistDisplay.hasHistory) {
                        s10HistDisplay.history.reset();
                        tooltipVisible = true;
                        calc.cursorAction = 4;
                        calc.cursorDelay = 700;
                        CalcUtils.handler.sendEmptyMessageDelayed(0, 0);
                    }
                    return true;
                }
                if (s10Col == 6) {
                    ExpressionView s10HistDisplay = calc.inputDisplay;
                    if (s10HistDisplay.hasHistory) {
                        s10HistDisplay.history.reset();
                        tooltipVisible = true;
                        calc.cursorAction = 5;
                        calc.cursorDelay = 700;
                        CalcUtils.handler.sendEmptyMessageDelayed(0, 0);
                    }
                    return true;
                }
                // The anchor is the key recorded in memoryClearButton, which was set to this key a
                // few lines earlier.
                TooltipBuilder sTooltipBuilder = new TooltipBuilder(activity);
                sTooltipBuilder.anchorView = calc.memoryClearButton;
                MenuActions s10Actions = calc.displayHolder;
                int s10ColIdx = s10Actions.columnIndex;
                CharSequence s10Text;
                // Only columns 1 and 2 carry a user-defined action: element 0 is the tooltip text
                // and element 1 the stored label. A missing action shows the error text and stores
                // it as the label. Other columns show the menu title resource.
                if (s10ColIdx <= 2 && s10ColIdx != 0) {
                    CharSequence[] s10Action = MenuActions.loadUserAction(s10Actions.rowIndex);
                    if (s10Action == null) {
                        s10Text = MyApp.instance.getText(R.string.error);
                        s10Actions.label = s10Text;
                    } else {
                        s10Actions.label = s10Action[1];
                        s10Text = s10Action[0];
                    }
                } else {
                    s10Text = s10Actions.calc.getText(MenuActions.menuTitleRes(s10ColIdx));
                }
                sTooltipBuilder.text = s10Text;
                // With TOP, the arrow-position switch below keeps 3.
                sTooltipBuilder.gravity = Gravity.TOP;
                sTooltipBuilder.animated = !calc.powerManager.isPowerSaveMode();
                ColorState sColorState = ColorSchemeDialog.colorState;
                int sBackground = sColorState.backgroundColor;
                sTooltipBuilder.backgroundColor = sBackground;
                sTooltipBuilder.textColor = sColorState.textColor;
                sTooltipBuilder.arrowColor = sBackground;
                if (sTooltipBuilder.anchorView == null) {
                    ErrorHandler2.report("Anchor view not specified.");
                    return false;
                }
                // Each unset builder field is filled from tooltip resources: zero colours and
                // durations, and negative dimensions, count as unset.
                if (sBackground == 0) {
                    sTooltipBuilder.backgroundColor = activity.getColor(R.color.simpletooltip_background);
                }
                if (sTooltipBuilder.overlayColor == 0) {
                    sTooltipBuilder.overlayColor = Color.BLACK;
                }
                if (sTooltipBuilder.textColor == 0) {
                    sTooltipBuilder.textColor = activity.getColor(R.color.simpletooltip_text);
                }
                if (sTooltipBuilder.view == null) {
                    TextView sBuilderTextView = new TextView(activity);
                    sBuilderTextView.setTextAppearance(R.style.simpletooltip_default);
                    sBuilderTextView.setBackgroundColor(sTooltipBuilder.backgroundColor);
                    sBuilderTextView.setTextColor(sTooltipBuilder.textColor);
                    sTooltipBuilder.view = sBuilderTextView;
                }
                if (sTooltipBuilder.arrowColor == 0) {
                    sTooltipBuilder.arrowColor = activity.getColor(R.color.simpletooltip_arrow);
                }
                if (sTooltipBuilder.margin < 0.0f) {
                    sTooltipBuilder.margin = activity.getResources().getDimension(R.dimen.simpletooltip_margin);
                }
                if (sTooltipBuilder.padding < 0.0f) {
                    sTooltipBuilder.padding = activity.getResources().getDimension(R.dimen.simpletooltip_padding);
                }
                if (sTooltipBuilder.animationPadding < 0.0f) {
                    sTooltipBuilder.animationPadding = activity.getResources().getDimension(R.dimen.simpletooltip_animation_padding);
                }
                if (sTooltipBuilder.animationDuration == 0L) {
                    sTooltipBuilder.animationDuration = activity.getResources().getInteger(R.integer.simpletooltip_animation_duration);
                }
                // Arrow position 4 means not yet chosen and is derived from gravity. An unlisted
                // gravity reports an error and cancels the tooltip.
                if (sTooltipBuilder.arrowPosition == 4) {
                    int arrowPosition = 3;
                    switch (sTooltipBuilder.gravity) {
                        case Gravity.TOP -> {
                        }
                        case Gravity.CENTER, Gravity.BOTTOM -> arrowPosition = 1;
                        case Gravity.START -> arrowPosition = 2;
                        case Gravity.END -> arrowPosition = 0;
                        default -> {
                            ErrorHandler2.report("Gravity must have be CENTER, START, END, TOP or BOTTOM.");
                            return false;
                        }
                    }
                    sTooltipBuilder.arrowPosition = arrowPosition;
                }
                if (sTooltipBuilder.arrowDrawable == null) {
                    sTooltipBuilder.arrowDrawable = new ArrowDrawable(sTooltipBuilder.arrowColor, sTooltipBuilder.arrowPosition);
                }
                if (sTooltipBuilder.arrowWidth == 0.0f) {
                    sTooltipBuilder.arrowWidth = activity.getResources().getDimension(R.dimen.simpletooltip_arrow_width);
                }
                if (sTooltipBuilder.arrowHeight == 0.0f) {
                    sTooltipBuilder.arrowHeight = activity.getResources().getDimension(R.dimen.simpletooltip_arrow_height);
                }
                if (sTooltipBuilder.overlayOffset < 0.0f) {
                    sTooltipBuilder.overlayOffset = activity.getResources().getDimension(R.dimen.simpletooltip_overlay_offset);
                }
                // The popup is kept on the activity so it can later be released. Two layout
                // listeners on the anchor's tree and a posted TooltipTask 22 are registered on the
                // popup.
                TooltipPopup sTooltip2 = new TooltipPopup(sTooltipBuilder);
                calc.inputHolder = sTooltip2;
                if (sTooltip2.dismissed) {
                    ErrorHandler2.report("Tooltip has been dismissed.");
                    return false;
                }
                View sTooltip2AnchorView = sTooltip2.anchorView;
                sTooltip2AnchorView.getViewTreeObserver().addOnGlobalLayoutListener(sTooltip2.layoutListener);
                sTooltip2AnchorView.getViewTreeObserver().addOnGlobalLayoutListener(sTooltip2.secondLayoutListener);
                sTooltip2.hostView.post(new TooltipTask(22, sTooltip2));
                // A 3000 ms callback with message 19 is posted only if none is queued, so repeated
                // long presses do not stack timers.
                if (!CalcUtils.handler.hasMessages(19)) {
                    DisplayHelper.postCallback(3000, 19, new CalcRunnable(4, calc));
                }
                // Marks that a quick action is armed; the ACTION_UP handler runs it according to
                // displayHolder.columnIndex.
                tooltipVisible = true;
            }
            default -> {
            }
        }
        // The flash restarts for long presses that reach this point, after the flash the preceding
        // click may have started.
        flashStart = System.currentTimeMillis();
        invalidate();
        return true;
    }

    /**
     * Positions are rebuilt from the shared statics, not from the new size passed in, so width and
     * scale must already be set for the current keypad.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        applyLayout(layoutStyle);

        xPositions = textXs;

        yPositions = textYs;

        textSizeValues = textSizes;

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the down position is recorded here; every event still goes to super so the
        // framework can detect clicks and long presses.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else {
            PurchaseState calcHostRef = host;
            if (action == MotionEvent.ACTION_UP) {
                // Ending a long press clears both the view's flag and the activity's cursor
                // repeat. When a tooltip or history browse was armed, the column's action runs,
                // and host.release is called afterwards.
                if (longPressed) {
                    Calc calcActivity1 = (Calc) calcHostRef.host;
                    longPressed = false;
                    calcActivity1.cursorRepeat = false;
                    if (tooltipVisible) {
                        MenuActions displayHolder1 = calcActivity1.displayHolder;
                        // Columns 0, 3, 4, 7, 9, 10 and 11 open dialogs or screens, but only while
                        // the activity has window focus. Column 1 evaluates the stored fast
                        // function, 2 inserts the stored label, 5 and 6 end history browsing, and
                        // 8 toggles the keyboard.
                        menu:
                        switch (displayHolder1.columnIndex) {
                            case 0:
                                if (calcActivity1.hasWindowFocus()) {
                                    (new ActionListDialog()).show(calcActivity1.getSupportFragmentManager(), "user_action");
                                }
                                break;
                            case 1: {
                                if (calcActivity1.resultView.animating) {
                                    break;
                                }

                                // Replace value markers in the fast function with the current values
                                char[] markers = new char[]{'A', 'B', 'M', 'P', 'D', 'C'};
                                // Replaces marker letters in the fast function with current values
                                // wrapped in brackets: with currentValue "5", the text "A×2"
                                // becomes "(5)×2". Scanning right to left means an insertion never
                                // shifts characters that are still to be checked.
                                StringBuilder sbFunction = CalcUtils.resetAndAppend(displayHolder1.label);
                                int valueEnd = sbFunction.length() - 1;
                                boolean validMarker = false;
                                String accumulatorMarker = null;
                                for (int markerIndex = valueEnd; markerIndex > -1; markerIndex--) {
                                    char currentMarker = sbFunction.charAt(markerIndex);

                                    for (int i = 0; i < 6; i++) {
                                        char markerCandidate = markers[i];
                                        if (currentMarker == markerCandidate) {
                                            // A marker followed by a letter-like character or '(',
                                            // or an M followed by a digit, is part of a name or
                                            // cell reference and is left unchanged.
                                            if (markerIndex < valueEnd) {
                                                currentMarker = sbFunction.charAt(markerIndex + 1);

                                                if (CalcUtils.isLetterLike(currentMarker) || currentMarker == '('
                                                        || markerCandidate == 'M' && Character.isDigit(currentMarker)) {
                                                    break;
                                                }
                                            }

                                            // A marker preceded by a letter-like character is also
                                            // left unchanged, so letters inside a longer name are
                                            // not replaced.
                                            if (markerIndex > 0) {
                                                currentMarker = sbFunction.charAt(markerIndex - 1);

                                                if (CalcUtils.isLetterLike(currentMarker)) {
                                                    break;
                                                }
                                            }

                                            // A gives the current value and P the default tax
                                            // rate, and both always count as valid. B needs a host
                                            // result, C and M need a non-negative saved memory
                                            // cell, and D needs non-empty input text without
                                            // grouping.
                                            switch (markerCandidate) {
                                                case 'A' -> {
                                                    accumulatorMarker = Calc.currentValue;
                                                    validMarker = true;
                                                }
                                                case 'B' -> {
                                                    validMarker = Calc.calcHost.hasResult();
                                                    if (validMarker) {
                                                        accumulatorMarker = Calc.calcHost.getValue();
                                                    }
                                                }
                                                case 'C' -> {
                                                    int d = MemoryCells.savedCell;
                                                    validMarker = d > -1;
                                                    if (validMarker) {
                                                        accumulatorMarker = CalcUtils.intToString(d);
                                                    }
                                                }
                                                case 'D' -> {
                                                    accumulatorMarker = NumberFormatDialog.getTextWithoutGrouping(calcActivity1.inputDisplay);
                                                    validMarker = accumulatorMarker.length() > 0;
                                                }
                                                case 'M' -> {
                                                    validMarker = MemoryCells.savedCell > -1;
                                                    if (validMarker) {
                                                        accumulatorMarker = (String) calcActivity1.memorySlot.text;
                                                    }
                                                }
                                                case 'P' -> {
                                                    accumulatorMarker = TaxView.defaultRate;
                                                    validMarker = true;
                                                }
                                                default -> {
                                                }
                                            }

                                            // A marker without a value aborts the whole action
                                            // with the initializing text followed by the marker
                                            // letter, and no record is saved.
                                            if (!validMarker) {
                                                String errorMessage = calcActivity1.getString(R.string.initializing) + markerCandidate;
                                                Display.show(errorMessage, 0);
                                                break menu;
                                            }
                                            // The marker character becomes ')', and the value and
                                            // '(' are inserted before it, so the result reads "("
                                            // value ")".
                                            sbFunction.setCharAt(markerIndex, ')');
                                            sbFunction.insert(markerIndex, accumulatorMarker).insert(markerIndex, '(');
                                            markerIndex--;
                                        }
                                    }
                                }
                                // The substituted text is kept without the ';' terminator that
                                // parsing needs, and the database record uses this version.
                                String contour = sbFunction.toString();

                                boolean calcEval = calcActivity1.mainEvaluator.parseExpression(sbFunction.append(';').toString());
                                if (calcEval) {
                                    calcActivity1.resultView.flushPending();
                                    calcActivity1.resultView.updateDisplay(calcActivity1.mainEvaluator.targetName, 2);
                                } else {
                                    Display.show(null, R.string.error);
                                }

                                // A record is saved whether evaluation succeeds or fails: it holds
                                // the result's target name on success and the error message
                                // otherwise.
                                DatabaseHolder.saveRecord(calcActivity1.getString(R.string.fast_function) + " - " + calcActivity1.displayHolder.label,
                                        DatabaseHolder.buildRecord(new String[]{"calc", contour, calcEval ? calcActivity1.mainEvaluator.targetName : calcActivity1.errorMessage()}));
                                break;
                            }
                            case 2:
                                calcActivity1.insertText(displayHolder1.label);
                                break;
                            case 3:
                                if (calcActivity1.hasWindowFocus()) {
                                    (new HistoryListDialog()).show(calcActivity1.getSupportFragmentManager(), "calc_list");
                                }
                                break;
                            case 4:
                                if (calcActivity1.hasWindowFocus()) {
                                    (new ColorSchemeDialog()).show(calcActivity1.getSupportFragmentManager(), "color_schemes");
                                }
                                break;
                            // Ends history browsing started by columns 5 and 6 and marks the input
                            // live again.
                            case 5:
                            case 6:
                                tooltipVisible = false;
                                calcActivity1.inputDisplay.hasHistory = true;
                                break;
                            case 7:
                                if (calcActivity1.hasWindowFocus()) {
                                    (new ResultModeDialog()).show(calcActivity1.getSupportFragmentManager(), "result_mode");
                                }
                                break;
                            case 8:
                                First.toggleKeyboard(calcActivity1.inputDisplay, true);
                                break;
                            case 9:
                                if (calcActivity1.hasWindowFocus()) {
                                    HelpDialog.open(calcActivity1);
                                }
                                break;
                            case 10:
                                if (calcActivity1.hasWindowFocus()) {
                                    calcActivity1.intentLauncher.launch(new Intent(calcActivity1, History.class));
                                }
                                break;
                            case 11:
                                if (calcActivity1.hasWindowFocus()) {
                                    calcActivity1.startActivity(new Intent(calcActivity1, AppSettings.class));
                                }
                                break;
                            default:
                                break;
                        }

                        // The host releases the tooltip or browse state after every armed long
                        // press, including one whose action was skipped.
                        calcHostRef.release();
                    }

                    flashStart = System.currentTimeMillis();
                    invalidate();
                } else if (!isPressed() && event.getY() < 0.0f
                        && Math.abs(event.getRawY() - downY) > Math.abs(event.getRawX() - downX)
                        && event.getEventTime() - event.getDownTime() < 350L
                        && calcHostRef.showButtonMenu(this)) {
                    // An upward flick counts only if the finger left the key above its top edge,
                    // moved more vertically than sideways, finished within 350 ms, and the host
                    // accepted showing the button menu.
                    CalcUtils.vibrate(1);

                    flashStart = System.currentTimeMillis();
                    invalidate();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // A long press that slides off the key disarms it: cursor repeat stops and an
                // armed tooltip is released, so no action runs on release.
                if (longPressed && !isPressed()) {
                    Calc sCalcActivity1 = (Calc) calcHostRef.host;
                    longPressed = false;
                    sCalcActivity1.cursorRepeat = false;
                    if (tooltipVisible) {
                        calcHostRef.release();
                    }
                }
                // Leaving the key through its top edge clears the pressed state, so the framework
                // does not treat the lift as a click, and the flick check on ACTION_UP can apply.
                if (isPressed() && event.getY() < 0.0f) {
                    setPressed(false);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture only clears the long-press flags; any armed tooltip is left
                // for the host to dismiss.
                Calc sCalcActivity2 = (Calc) calcHostRef.host;
                longPressed = false;
                sCalcActivity2.cursorRepeat = false;
            }
        }

        // Every event, including the handled ones, goes to the base View so that press state,
        // click and long-click detection stay consistent.
        return super.onTouchEvent(event);
    }
}
