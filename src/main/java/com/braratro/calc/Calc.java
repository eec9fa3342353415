/*
 * Runs the main calculator screen: a static initializer copies stored preferences into static
 * settings, and onCreate builds the layout, one or two expression windows, the memory field and an
 * analytics event. Long presses on the expression windows, the result bar or the tax view build a
 * context menu in onCreateContextMenu, which records the pressed view's id in contextMenuTarget;
 * onContextItemSelected then runs the chosen command. The memory cell shown in the memory field is
 * kept in memorySlot together with MemoryCells.savedCell. applyOperator, setResultValue,
 * handleMemoryKey and restoreMemoryValue change that cell and write it back through
 * MemoryStore.write. applyPreferences both loads settings and pushes them onto the live activity,
 * which it reaches through the static calcHost.
 */
package com.braratro.calc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.math.BigInteger;

import unnamed.TextResultListener;
import unnamed.BracketPairs;
import unnamed.BreakingTextView;
import unnamed.ColorCycle;
import unnamed.ColorState;
import unnamed.CursorText;
import unnamed.DataHolder;
import unnamed.DatabaseHolder;
import unnamed.DegreeFormatDialog;
import unnamed.DelayedAction;
import unnamed.DenominatorDialog;
import unnamed.EditBuffer;
import unnamed.ExpressionEvaluator;
import unnamed.ExpressionView;
import unnamed.HistoryList;
import unnamed.HostActivity;
import unnamed.TooltipPopup;
import unnamed.IntentLauncher;
import unnamed.MemoryDialog;
import unnamed.MemoryStore;
import unnamed.MenuActions;
import unnamed.MenuItems;
import unnamed.MessageHandler;
import unnamed.NoteDialog;
import unnamed.NumberFormatDialog;
import unnamed.CommandMenu;
import unnamed.ParserState;
import unnamed.PurchaseState;
import unnamed.ResultContract;
import unnamed.ResultState;
import unnamed.RoundingDialog;
import unnamed.SaveResultDialog;
import unnamed.SortUtil;
import unnamed.TaggedDelegate;
import unnamed.ThemeManager;
import unnamed.Toasts;
import unnamed.Utils;
import unnamed.DisplayHelper;

/**
 * Many fields are static, so they outlive a single activity instance and other classes can read
 * them. Code that needs the live instance goes through calcHost, which exists only between
 * onCreate and onDestroy.
 */
public class Calc extends HostActivity implements View.OnClickListener, View.OnLongClickListener, TextResultListener, EmptyMarker {

    /**
     * Converted to String once, when the class loads, so later uses need no conversion.
     */
    public static final String firstSymbol = Utils.symbol(2).toString(),
            secondSymbol = Utils.symbol(3).toString();

    /**
     * currentValue holds the text of the last successful evaluation and starts as "0". Context
     * command 15 copies it into lastMemoryValue before restoreMemoryValue writes it to the shown
     * cell. updateMemoryCell also sets lastMemoryValue while the memory field is visible.
     */
    public static String currentValue = "0",
            lastMemoryValue;

    /**
     * Created on first use by handleMemoryKey("M") and reused after that; onDestroy cancels it if
     * it exists.
     */
    public MemoryDialog memoryPopup;

    /**
     * fullScreenMode is read by applyFullScreen: 1 always hides the status bar, and 2 hides it
     * only while both windows are visible. angleMode is persisted under "angles" by
     * savePreferences(2). cursorPosition is the working cursor index used by moveCursor.
     */
    public static int fullScreenMode,
            angleMode,
            cursorPosition;

    /**
     * Set in onCreate and cleared in onDestroy. Static methods such as applyPreferences and
     * updateMemoryCell return early while it is null, so they touch views only while an activity
     * is alive.
     */
    public static PurchaseState calcHost;

    /**
     * secondModeActive is cleared by the back key, by the volume-down key and by a successful
     * evaluation. restoringState is set when onCreate skips building the UI during recreation; it
     * makes onSaveInstanceState and onStop do nothing.
     */
    public static boolean secondModeActive,
            freshStart,
            launchedFromIntent,
            memoryLocked,
            memoryFieldVisible,
            restoringState,

            secondModeDefault,

            tracingEnabled,
            operatorMemory,
            dispatchEnabled,
            equalsTrigger,
            clearOnC;

    static {
        // This block runs once, when the class loads and before any instance exists, so every
        // setting read here is shared by all later activity instances.
        final SharedPreferences preferences = MyApp.preferences;
        tracingEnabled = preferences.getBoolean("tracing", false);
        clearOnC = preferences.getBoolean("by_c", true);
        equalsTrigger = preferences.getBoolean("by_=", false);
        ExpressionEvaluator.allowNesting = preferences.getBoolean("auto_brackets", false);
        operatorMemory = preferences.getBoolean("op_memory", true);

        // The stored "velocity" value, 20 by default, is later subtracted from the result view's
        // frameDelay when applyOperator starts its animation.
        ResultView.spareState = preferences.getInt("velocity", 20);

        ResultView.defaultMode = MyApp.startPrefs.getInt("result_mode", 1);
        dispatchEnabled = MyApp.startPrefs.getBoolean("dispatch", true);
        angleMode = MyApp.startPrefs.getInt("angles", 0);
        TaxView.rateText = MyApp.startPrefs.getString("tax−", "");
        TaxView.defaultRate = MyApp.startPrefs.getString("tax+", "10");

        DropDownHistory.isExpanded = MyApp.startPrefs.getBoolean("compact_mode", true);

        // With id 21 every case falls through and the method returns at the last palette entry.
        // The view-refresh half is therefore never reached here, which matters because calcHost is
        // still null.
        applyPreferences(preferences, 21);
    }

    /**
     * Holds the text and number of the memory cell shown in the memory field. The constructor
     * fills it, and later code mutates it in place instead of replacing it.
     */
    public final BracketPairs memorySlot;

    public Cursor historyCursor;
    public DropDownHistory historyDropDown;
    public CalcLayout calcLayout;
    public PadSwitcher padSwitcher;
    public TopRowLayout topRow;
    public MenuActions displayHolder;
    public CalcButton memoryRecallButton,
            memoryClearButton,
            memorySaveButton,
            anglesButton;
    /**
     * Both are reset to 0 by clearHistoryCursor. The window context menu offers item 3 only when
     * firstWindowPosition is not 1.
     */
    public int firstWindowPosition,
            secondWindowPosition;
    public ExpressionEvaluator mainEvaluator,
            secondEvaluator;
    public WindowsLayout windowsLayout;
    public FirebaseAnalytics analytics;
    /**
     * setResultValue sets this to 7 when the value was written to a memory cell and to 3
     * otherwise, then passes it to updateDisplay.
     */
    public int resultKind;
    public TextView memoryLabel;
    public String memoryPrefix;
    public CharSequence lastFunction;
    public PowerManager powerManager;
    /**
     * The operand used by context commands 5 (negate) and 7 (reciprocal) and by applyOperator,
     * both as the right-hand side and as the new memory value.
     */
    public BigDecimal currentNumber;
    public ExpressionView inputDisplay,
            primaryDisplay,
            secondaryDisplay;
    public ResultView resultView;
    public TooltipPopup inputHolder;
    public ParserState converterPanel;
    /**
     * cursorAction selects the branch that moveCursor runs. cursorDelay is set to 700 when a
     * repeating action starts. contextMenuTarget carries the pressed view's id from menu creation
     * to item selection. lastFullScreen is the mode applyFullScreen last applied.
     */
    public int cursorAction,
            cursorDelay,
            contextMenuTarget,
            lastFullScreen;
    /**
     * While true, moveCursor stops the repetition instead of wrapping when it reaches an edge, and
     * clears the flag once nothing more can be done.
     */
    public boolean cursorRepeat;

    public IntentLauncher intentLauncher;

    /**
     * Preloads the slot from storage when a memory cell was saved (savedCell >= 0); with -1 the
     * slot stays empty.
     */
    public Calc() {
        final BracketPairs slot = new BracketPairs();
        final int cell = MemoryCells.savedCell;
        if (cell >= 0) {
            slot.set(MemoryStore.read(cell));
        }
        memorySlot = slot;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The locale is refreshed before super.attachBaseContext, so the base context and its
        // resources already use it.
        MyApp.refreshLocale(context);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // During recreation the UI is not built at all. restoringState then makes
        // onSaveInstanceState and onStop skip their work, and the next onCreate treats the start
        // as fresh.
        if (MyApp.activityCallbacks.recreating) {
            restoringState = true;
            return;
        }

        calcHost = new PurchaseState(this, this);
        MenuActions actions = new MenuActions();
        actions.calc = this;
        displayHolder = actions;

        final Intent intent = getIntent();
        // Extra "5" marks a launch by another activity. While launchedFromIntent is set, releasing
        // the back key calls finishWithResult instead of the default handling.
        launchedFromIntent = intent.getBooleanExtra("5", false);
        // A start counts as fresh with no saved bundle, or right after a recreation that skipped
        // building the UI.
        freshStart = savedState == null || restoringState;

        setContentView(R.layout.main);

        final CalcLayout group = calcLayout = findViewById(R.id.group);
        final WindowsLayout compound = windowsLayout = group.findViewById(R.id.compound);

        compound.savedState = savedState;
        // windowsMode 2 skips window 0 and -2 skips window 1; any other value creates both
        // windows.
        if (WindowsLayout.windowsMode != 2) WindowsLayout.createWindow(0, compound);
        if (WindowsLayout.windowsMode != -2) WindowsLayout.createWindow(1, compound);

        final PadSwitcher pad = padSwitcher = findViewById(R.id.pad_layout);
        topRow = pad.findViewById(R.id.five_button);

        analytics = FirebaseAnalytics.getInstance(this);

        // Only a fresh start of an external launch tags the intent with "6". finishWithResult
        // later checks that tag to choose between setResult and opening Archive.
        if (freshStart) {
            restoringState = false;
            if (launchedFromIntent) {
                intent.putExtra("6", true);
            }
        } else {
            // Restores the scroll ratio that onSaveInstanceState stored under "2".
            topRow.scrollPos = savedState.getFloat("2");
        }
        memorySaveButton = findViewById(R.id.ms);
        // One button is bound to both fields, so memoryClearButton and memoryRecallButton refer to
        // the same view.
        memoryClearButton = memoryRecallButton = findViewById(R.id.mm);
        final Backspace backspace = findViewById(R.id.del);
        anglesButton = findViewById(R.id.angles);

        mainEvaluator = new ExpressionEvaluator(this);
        registerForContextMenu(resultView);
        resultView.setParentLayout(findViewById(R.id.performer));

        final BracketPairs stack = memorySlot;
        // At start-up the memory field is shown only when the slot already holds a value and the
        // mem_field preference is on.
        if (stack.filled && memoryFieldVisible) {
            showMemoryLabel();
            showMemoryText((String) stack.text);
        }

        // lastFullScreen starts at 0, so mode 0 needs no call while modes 1 and 2 are applied
        // here.
        if (fullScreenMode != lastFullScreen) applyFullScreen();
        // Id 0 matches no case of the loading switch. calcHost is already set at this point, so
        // the call goes straight to comparing applied and configured colours and refreshes
        // whatever differs.
        applyPreferences(MyApp.preferences, 0);

        // This launcher is what context command 11 uses to open History.
        intentLauncher = registerForResult(new ResultContract(1), new ResultCallback(5, this));

        Utils.messageCallbacks[0] = new MessageHandler(4, this);

        // When a bundle exists, consent is refreshed with true; onRestart does the same with
        // false.
        if (DataHolder.handleConsentResult(this) && savedState != null) {
            DataHolder.refreshConsent(true);
        }
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        final FirebaseAnalytics analyticsClient = analytics;
        final Bundle bundle = new Bundle();
        // Sends the current display and precision settings so they can be counted per session.
        bundle.putInt("mantissa", ExpressionEvaluator.mantissaDigits);
        bundle.putInt("resizing", ExpressionView.scaleMode);
        bundle.putInt("gravity", BreakingTextView.sharedCounter);
        bundle.putInt("sound", SoundPreference.soundIndex);
        bundle.putInt("rule", NumberFormatDialog.groupThreshold);
        bundle.putInt("windows", WindowsLayout.windowsMode);
        bundle.putInt("background", ThemeManager.colorState.background);
        bundle.putBoolean("smart_mode", ExpressionEvaluator.unlimitedPrecision);
        bundle.putBoolean("auto_theme", ThemeManager.darkFlag);

        final SharedPreferences preferences = MyApp.startPrefs;
        // Key "0" holds the install time. When it is missing, installTime is 0 and the elapsed
        // time covers decades, so the first-day fields are skipped.
        final long installTime = preferences.getLong("0", 0),
                timeElapsed = System.currentTimeMillis() - installTime;

        // extra details are only reported during the first day
        if (timeElapsed < DateUtils.DAY_IN_MILLIS) {
            // Whole hours since install; for example, 5.5 hours elapsed gives 5.
            bundle.putInt("hours", (int) (timeElapsed / DateUtils.HOUR_IN_MILLIS));
            bundle.putInt("skip", DataHolder.skipCount);
            // Counts the '0' characters in MenuActions.pendingAction.
            bundle.putInt("user_action", Utils.countChar(MenuActions.pendingAction, '0'));
        }
        analyticsClient.logEvent("my_analytics", bundle);
    }

    /**
     * Remembers the applied mode so onCreate and applyPreferences can skip redundant calls.
     * Because && binds tighter than ||, the test reads as mode 1, or mode 2 with both windows
     * visible. Newer platforms use the insets controller; older ones toggle FLAG_FULLSCREEN.
     */
    public final void applyFullScreen() {
        lastFullScreen = fullScreenMode;
        final boolean hide = lastFullScreen == 1 || lastFullScreen == 2
                && WindowsLayout.isBothWindowsVisible();
        if (MyApp.sdkInt > Build.VERSION_CODES.Q) {
            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                if (hide) {
                    controller.hide(WindowInsets.Type.statusBars());
                } else {
                    controller.show(WindowInsets.Type.statusBars());
                }
            }
        } else {
            final Window window = getWindow();
            if (hide) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final CommandMenu contextMenu = new CommandMenu(menu);
        switch (contextMenuTarget = v.getId()) {
            case 0:
            case 1: {
                // Pressing the window that is not the input display swaps focus first, so the menu
                // entries below act on the pressed window.
                if (inputDisplay != v) windowsLayout.swapFocus();
                final ExpressionView display = inputDisplay;
                // Item 4 appears only when the window's result state can be restored, and option 1
                // only when the window has text.
                if (display.resultState.restorable) {
                    contextMenu.addItem(4);
                }
                if (!display.isEmpty()) {
                    contextMenu.addOption(1);
                }
                contextMenu.addOption(40);
                contextMenu.addOption(2);
                // Item 3 swaps the two windows, so it is offered only when both are visible.
                if (WindowsLayout.isBothWindowsVisible() && firstWindowPosition != 1) {
                    contextMenu.addItem(3);
                }
                break;
            }
            case R.id.bar: {
                final ResultView display = resultView;
                // Turning tracking off before the menu opens keeps the result view from treating
                // the long press as a drag.
                display.tracking = false;
                if (ResultView.mode == 0) {
                    // The cell currently displayed in the result view becomes the target that
                    // later commands write to.
                    MemoryCells.currentCell = display.getCell();
                    final boolean bigDecimal = resultView.getBigDecimal();
                    final ResultView view = resultView;
                    if (bigDecimal) {
                        if (view.pressed) {
                            final int cell = MemoryCells.currentCell;
                            if (cell > -1) {
                                // Asks whether the shown cell has a stored note. The menu entry is
                                // labelled with that note if so, or with the plain "comment"
                                // string otherwise. The shared args array is overwritten with the
                                // cell number before the query.
                                final SQLiteDatabase database = DatabaseHolder.database;
                                final String cellText = Utils.intToString(cell);
                                final String[] args = DatabaseHolder.args;
                                args[0] = cellText;
                                CharSequence memoryNote;
                                if (DatabaseUtils.longForQuery(database,
                                        "SELECT EXISTS(SELECT 1 FROM memory WHERE cell = ? AND note IS NOT NULL)", args) == 1L) {
                                    memoryNote = MemoryCells.loadNote(MemoryCells.currentCell);
                                } else {
                                    memoryNote = MyApp.instance.getText(R.string.comment);
                                }
                                menu.add(0, MenuItems.index(19), 0, memoryNote);
                                // Item 15 restores lastMemoryValue into the shown cell, so it is
                                // offered only when that cell differs from the one in the memory
                                // field.
                                if (MemoryCells.currentCell != MemoryCells.savedCell) {
                                    contextMenu.addItem(15);
                                }
                            }
                        }
                        // Items 5 to 8 appear only for a non-zero number. Reciprocal (command 7)
                        // therefore never divides by zero from this menu.
                        if (currentNumber.signum() != 0) {
                            contextMenu.addOption(1);
                        }
                        contextMenu.addOption(18);
                        if (currentNumber.signum() == 0) {
                            // On a zero result at pointer rows 0 to 2, with a non-zero previous
                            // value, no menu is shown. The previous value is displayed instead and
                            // the method returns early.
                            if (ResultView.pointerIndex < 3) {
                                final BigDecimal previousValue = ExpressionEvaluator.lastValue;
                                if (previousValue != null && previousValue.signum() != 0) {
                                    resultView.updateDisplay(Utils.formatDecimal(ExpressionEvaluator.lastValue), ResultView.pointerIndex);
                                    menu.close();
                                    resultView.setPressed(false);
                                    return;
                                }
                            }
                            if (MemoryCells.currentCell > -1) {
                                contextMenu.addItem(16);
                            }
                        } else {
                            contextMenu.addItem(5);
                            contextMenu.addItem(6);
                            contextMenu.addItem(7);
                            contextMenu.addItem(8);
                        }
                        contextMenu.addOption(28);
                    } else if (!view.pressed || !view.animating && view.targetIndex > 0) {
                        contextMenu.addOption(18);
                        if (MemoryCells.currentCell > -1) {
                            contextMenu.addItem(16);
                        } else {
                            contextMenu.addItem(5);
                            if (ResultView.pointerIndex == 8) {
                                contextMenu.addOption(25);
                            }
                        }
                    }
                    // Devices without a hardware menu key get option 13 here. It is offered only
                    // when no cell is shown and pendingAction lacks character code 98.
                    if (!MyApp.hasMenuKey) {
                        if (MemoryCells.currentCell == -1 && MenuActions.pendingAction.indexOf(98) == -1) {
                            contextMenu.addOption(13);
                            return;
                        }
                    }
                } else {
                    // The remaining result modes offer copy (option 1) only when the host reports
                    // a result.
                    final boolean isResultPermitted = calcHost.hasResult();
                    if (isResultPermitted) {
                        contextMenu.addOption(1);
                    }
                    switch (ResultView.mode) {
                        case 1: {
                            if (isResultPermitted) {
                                contextMenu.addOption(28);
                                return;
                            }
                            break;
                        }
                        case 2:
                        case 3: {
                            if (isResultPermitted) {
                                contextMenu.addOption(28);
                                return;
                            }
                            break;
                        }
                        case 4: {
                            // The rounding label gets a check mark while fraction rounding is on.
                            // The item 9 label names the fraction style that is currently active.
                            final StringBuilder fraction = Utils.builder(getText(R.string.rounding_));
                            if (SortUtil.fractionSettings.fractionRounding) {
                                fraction.append(' ');
                                fraction.append('\u2714');
                            }
                            menu.add(0, 9, 0, getText(SortUtil.fractionSettings.mixedFraction ? R.string.mixed_fraction : R.string.fraction));
                            menu.add(0, 8, 0, fraction);
                            contextMenu.addItem(11);
                            return;
                        }
                        case 5: {
                            contextMenu.addItem(22);
                            if (isResultPermitted) {
                                contextMenu.addOption(28);
                                return;
                            }
                            break;
                        }
                        case 6: {
                            contextMenu.addItem(24);
                            return;
                        }
                        case 7: {
                            contextMenu.addItem(23);
                            return;
                        }
                    }
                }
                break;
            }
            case R.id.tax_view: {
                contextMenu.addOption(20);
                contextMenu.addItem(21);
            }
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        final int[] targets = MenuItems.table(58);
        final int command = targets[item.getItemId()],
                target = contextMenuTarget;
        switch (target) {
            case 0:
            case 1: {
                switch (MenuItems.index(command)) {
                    case 1: {
                        new MemoryCells(8).show(fragmentManager(), "memory");
                        break;
                    }
                    case 39: {
                        insertText(Utils.getClipboardText());
                        break;
                    }
                    case 3: {
                        Utils.setClipboardText(inputDisplay.resultState.answer);
                        Toasts.showShort(R.string.copied);
                        break;
                    }
                    case 0: {
                        Utils.setClipboardText(NumberFormatDialog.getTextWithoutGrouping(inputDisplay));
                        break;
                    }
                    case 2: {
                        // swaps the contents of both windows
                        final ExpressionView first = primaryDisplay;
                        final ExpressionView second = secondaryDisplay;
                        // The first window's snapshot is taken before its editor is overwritten;
                        // otherwise both windows would end up with the second window's text.
                        final CursorText pair = first.history.snapshot();
                        final EditBuffer line = first.editor;
                        line.restore(second.history.snapshot(), false);
                        final EditBuffer otherLine = second.editor;
                        otherLine.restore(pair, false);
                        final HistoryList history = first.history;
                        first.history = second.history;
                        second.history = history;
                        // After the history objects change places, each history is pointed back at
                        // the editor of the display that now owns it.
                        first.history.editor = line;
                        history.editor = otherLine;
                        final ResultState state = first.resultState;
                        first.resultState = second.resultState;
                        second.resultState = state;
                        // Both cached results are dropped so each window recomputes for its new
                        // text.
                        state.cache = first.resultState.cache = null;
                        final int row = ResultView.pointerIndex;
                        // When the pointer is on row 0 or 1 it follows the swapped content, so 0
                        // becomes 1 and 1 becomes 0.
                        if (row < 2) {
                            ((Calc) calcHost.calc).resultView.updatePointer(row == 0 ? 1 : 0);
                        }
                        break;
                    }
                }
                break;
            }
            case R.id.bar: {
                switch (MenuItems.index(command)) {
                    case 0: {
                        NumberFormatDialog.copyNumber(resultView.getContent());
                        Toasts.showShort(R.string.copied);
                        break;
                    }
                    case 15: {
                        // Writes the last evaluated value into the shown cell through
                        // restoreMemoryValue.
                        lastMemoryValue = currentValue;
                        restoreMemoryValue();
                        break;
                    }
                    case 14: {
                        // Clearing the cell that the memory field also shows first runs the MC
                        // path, so the field and memorySlot are emptied too.
                        if (MemoryCells.currentCell == MemoryCells.savedCell) {
                            handleMemoryKey("MC");
                        }
                        MemoryCells.clearCurrentCell();
                        resultView.updateDisplay("——", 7);
                        break;
                    }
                    case 18: {
                        NoteDialog.newInstance(5, 1, -15, MemoryCells.loadNote(MemoryCells.currentCell)).show(fragmentManager(), "note");
                        break;
                    }
                    case 10: {
                        new DenominatorDialog().show(fragmentManager(), "denominator_id");
                        break;
                    }
                    case 9: {
                        SortUtil.fractionSettings.mixedFraction = !SortUtil.fractionSettings.mixedFraction;
                        calcHost.refresh(10);
                        break;
                    }
                    case 8: {
                        // The toggled value is stored in the settings object and committed
                        // synchronously before the fraction view is refreshed.
                        MyApp.preferences.edit().putBoolean("fraction_rounding", SortUtil.fractionSettings.fractionRounding = !SortUtil.fractionSettings.fractionRounding).commit();
                        calcHost.refresh(10);
                        break;
                    }
                    case 6: {
                        new RoundingDialog().show(fragmentManager(), "rounding");
                        break;
                    }
                    case 24: {
                        Utils.setClipboardText(ResultView.currentText);
                        break;
                    }
                    case 7: {
                        // This is only reached for a non-zero number. A zero quotient becomes a
                        // zero of scale 0; any other quotient has its trailing zeros stripped, so
                        // 1/8 shows 0.125.
                        final BigDecimal value = BigDecimal.ONE.divide(currentNumber, ExpressionEvaluator.mathContext);
                        setResultValue(value.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros());
                        break;
                    }
                    case 5: {
                        setResultValue(currentNumber.negate());
                        break;
                    }
                    case 21: {
                        final RoundingDialog dialog = RoundingDialog.newInstance(getString(R.string.result), 10);
                        dialog.show(fragmentManager(), "rounding");
                        break;
                    }
                    case 4: {
                        setResultValue(BigDecimal.ZERO);
                        break;
                    }
                    case 17: {
                        // The display text is parsed without formatting characters; on failure an
                        // error toast is shown and nothing changes.
                        if (ExpressionEvaluator.parseDecimal(NumberFormatDialog.sanitizeDisplay())) {
                            setResultValue(ExpressionEvaluator.sharedValue);
                            break;
                        }
                        Toasts.show(null, R.string.error);
                        break;
                    }
                    case 11: {
                        intentLauncher.launch(new Intent(this, History.class));
                        break;
                    }
                    case 27: {
                        new SaveResultDialog().show(fragmentManager(), "PUT_RESULT");
                        break;
                    }
                    case 22: {
                        new DegreeFormatDialog().show(fragmentManager(), "dms");
                        break;
                    }
                    case 23: {
                        new NumberFormatDialog().show(fragmentManager(), "plus_format");
                        break;
                    }
                    case 12: {
                        startActivity(new Intent(this, AppSettings.class));
                    }
                }
                break;
            }
            case R.id.tax_view: {
                MenuItems.index(command);
            }
        }
        // Every command path ends here, so the superclass result is returned regardless of whether
        // a command ran.
        return super.onContextItemSelected(item);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        contextMenuTarget = R.id.bar;
        onContextItemSelected(item);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // During recreation nothing is saved, which matches onCreate skipping the UI. The
        // histories are stored under "0" and "1", and the scroll ratio under "2" for onCreate to
        // read back.
        if (restoringState) return;
        super.onSaveInstanceState(bundle);
        ExpressionView part = windowsLayout.topWindow;
        if (part != null) {
            bundle.putParcelable("0", part.history);
        }
        part = windowsLayout.bottomWindow;
        if (part != null) {
            bundle.putParcelable("1", part.history);
        }
        bundle.putFloat("2", topRow.getScrollRatio());
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (DataHolder.handleConsentResult(this)) {
            DataHolder.refreshConsent(false);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    final int count = event.getRepeatCount();
                    if (count > 0) {
                        if (count == 1) {
                            MemoryStore.onBackHeld(this);
                        }
                        return true;
                    }
                    // On devices flagged in Utils.isBuggyDevice, a delayed action is posted after
                    // 600 ms and First.backHeld is set. The key-up path resets it.
                    if (Utils.isBuggyDevice) {
                        Utils.postCallback(600, 1, new DelayedAction(5, this));
                        First.backHeld = true;
                    }
                    return super.dispatchKeyEvent(event);
                }
                // A cancelled key-up falls through to the shared tail rather than finishing the
                // activity.
                if (event.isCanceled()) break;
                First.backHeld = false;
                if (secondModeActive) {
                    clearSecondMode();
                    return true;
                }
                if (launchedFromIntent) {
                    finishWithResult(true);
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            default: return super.dispatchKeyEvent(event);
        }
        if (secondModeActive) {
            clearSecondMode();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A new intent always counts as an external launch, so back later goes through
        // finishWithResult.
        launchedFromIntent = true;
        super.onNewIntent(intent);
    }

    @Override
    public final void onStop() {
        if (!restoringState) {
            // Saves both windows, the pointer and the other result through savePreferences(3),
            // except during recreation.
            savePreferences(3);
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Releases everything this instance opened, then clears calcHost so static helpers stop
        // reaching it.
        Dialog dialog = memoryPopup;
        if (dialog != null) dialog.cancel();
        if (historyCursor != null) historyCursor.close();
        final DropDownHistory history = historyDropDown;
        if (history != null) {
            history.historyCursor.close();
        }
        calcHost = null;

        final ParserState inputBox = converterPanel;
        if (inputBox != null) {
            // Panel kind 1 holds a UnitConverter whose two views are released; kind 3 only drops
            // its source reference.
            final int column = inputBox.cursor;
            if (column != 1) {
                if (column == 3) {
                    inputBox.source = null;
                }
            } else {
                final UnitConverter grid = (UnitConverter) inputBox.buffer;
                grid.sourceView.release();
                grid.targetView.release();
                inputBox.buffer = null;
            }
        }
        final unnamed.Callback[] messageCallbacks = DisplayHelper.messageCallbacks;
        // These callback slots are cleared so the message handlers no longer reach this activity.
        messageCallbacks[18] = null;
        messageCallbacks[17] = null;
        messageCallbacks[15] = null;
        messageCallbacks[14] = null;
        messageCallbacks[10] = null;
        messageCallbacks[9] = null;
        messageCallbacks[8] = null;
        messageCallbacks[0] = null;
        super.onDestroy();
    }

    @Override
    public final void setTheme(int resource) {
        // The requested resource is ignored; the theme always comes from ThemeManager.themeStyle.
        super.setTheme(ThemeManager.themeStyle);
    }

    public final void startCursorAction(final int status) {
        // The action and starting cursor are recorded for moveCursor. A repeating action sets a
        // 700 ms delay and sends message 0 to Utils.handler at once; a single action moves
        // straight away.
        cursorAction = status;
        cursorPosition = inputDisplay.getCursor();
        if (cursorRepeat) {
            cursorDelay = 700;
            Utils.handler.sendEmptyMessageDelayed(0, 0L);
        } else moveCursor();
    }

    /**
     * The "6" tag from onCreate decides the path. A tagged launch returns RESULT_OK with extra "0"
     * only when append is true and a result exists, and RESULT_CANCELED otherwise, then leaves
     * through onBackPressed. Without the tag, Archive is brought to the front, carrying the result
     * and "1" set to -1 when there is one.
     */
    public final void finishWithResult(final boolean append) {
        int resultCode = RESULT_CANCELED;
        launchedFromIntent = false;
        if (getIntent().getBooleanExtra("6", false)) {
            final Intent returnIntent = new Intent();
            if (append && calcHost.hasResult()) {
                returnIntent.putExtra("0", calcHost.result());
                resultCode = RESULT_OK;
            }
            setResult(resultCode, returnIntent);
            super.onBackPressed();
        } else {
            final Intent resultIntent = new Intent(this, Archive.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (append && calcHost.hasResult()) {
                resultIntent.putExtra("0", calcHost.result());
                resultIntent.putExtra("1", -1);
            }
            startActivity(resultIntent);
        }
    }

    /**
     * Loads the settings selected by {@code id} (21 loads all of them at start-up)
     * and applies them to the running calculator.
     */
    public static void applyPreferences(final SharedPreferences preferences, int id) {
        // The loading switch relies on fall-through. Any id stops after its own setting at the
        // next "if (!all) break", while id 21 runs every step.
        final ColorState palette = ThemeManager.colorState;
        final boolean all = id == 21;
        switch (id) {
            case 32: {
                palette.accentColor = preferences.getInt("accent_color", -12490271);
                break;
            }
            case 21:
                // Only the full load allocates the six-entry button palette, so single palette ids
                // assume it already exists.
                CalcButton.buttonPalette = new int[6];
            case 11:
                ExpressionView.minTextSize = preferences.getInt("added_height", 40);
                if (!all) break;
            case 12:
                CalcLayout.setResultViewDerivativeHeight(preferences.getInt("min_height", 0));
                if (!all) break;
            case 13:
                secondModeDefault = preferences.getBoolean("second", true);
                // The lock flag is read only when a memory cell is saved, and it defaults to the
                // second-mode default.
                if (MemoryCells.savedCell > -1) {
                    memoryLocked = MyApp.startPrefs.getBoolean("lock", secondModeDefault);
                }
                if (!all) break;
            case 14:
                memoryFieldVisible = preferences.getBoolean("mem_field", true);
                if (!all) break;
            case 15:
                fullScreenMode = preferences.getInt("full_screen", 0);
                if (!all) break;
            case 16:
                ExpressionView.scaleMode = preferences.getInt("resizing", 0);
                if (!all) break;
            case 17:
                ExpressionView.fitMode = preferences.getInt("single_line", 0);
                if (!all) break;
            case 18:
                BreakingTextView.sharedCounter = preferences.getInt("gravity", 2);
                if (!all) break;
            case 19:
                ExpressionView.breakingLineThreshold = preferences.getInt("breaking_point", 33);
                if (!all) break;
            case 25:
                // 0 selects the division sign and any other value selects a slash; the minus
                // setting below works the same way.
                DisplayHelper.lastClipText = preferences.getInt("divide", 0) == 0 ? "\u00f7" : "/";
                if (!all) break;
            case 26:
                DisplayHelper.lastText = preferences.getInt("minus", 0) == 0 ? "\u2212" : "-";
                if (!all) break;
            case 2:
                CalcButton.buttonPalette[0] = preferences.getInt("0\u20139", -1);
                if (!all) break;
            case 3:
                CalcButton.buttonPalette[1] = preferences.getInt("\u00f7\u00d7-+", -1);
                if (!all) break;
            case 4:
                CalcButton.buttonPalette[2] = preferences.getInt("()", -1);
                if (!all) break;
            case 5:
                CalcButton.buttonPalette[4] = preferences.getInt("C", -40121);
                if (!all) break;
            case 6:
                CalcButton.buttonPalette[5] = preferences.getInt("sin", -1);
                if (!all) break;
            case 7:
                CalcButton.buttonPalette[3] = preferences.getInt("%\u221a^\\!", -1);
                // Id 21 leaves here, so the full load never touches views; it applies only to the
                // static settings.
                if (all) return;
                break;
            default:
                break;
        }

        // Everything below pushes the already loaded value onto the live activity, which exists
        // only when calcHost is set.
        final PurchaseState state = calcHost;
        if (state == null) return;
        final Calc host = (Calc) state.calc;
        // Ids 0 and 1 skip to the colour comparison. Id 32, the accent colour, rebuilds the
        // windows with 32 and then also reaches the comparison.
        if (id > 1) {
            final ViewGroup stripe = (PadSwitcher) host.findViewById(R.id.pad_layout);
            if (id != 32) {
                switch (id) {
                    case 11:
                    case 16:
                    case 17:
                    case 18:
                    case 19: {
                        // Text size, scaling, line fitting, gravity and line-break settings are
                        // handled by rebuilding the windows with the same id.
                        host.windowsLayout.set_up_windows(id);
                        return;
                    }
                    case 12: {
                        host.calcLayout.requestLayout();
                        return;
                    }
                    // Ids 13 and 20 relabel the recall button unless the second mode is active.
                    // They return when the label exists but no cell is saved. Id 20 continues into
                    // the memory field branch.
                    case 13:
                    case 20: {
                        if (host.memoryLabel != null) {
                            if (MemoryCells.savedCell == -1) return;
                            if (!secondModeActive) {
                                host.memoryRecallButton.updateLabels(18);
                            }
                        }
                        if (id == 13) return;
                    }
                    // The memory field is shown or hidden only while a cell is saved. Id 20 then
                    // ends at the full-screen check.
                    case 14: {
                        if (MemoryCells.savedCell > -1) {
                            if (memoryFieldVisible) {
                                host.showMemoryLabel();
                                host.showMemoryText((String) host.memorySlot.text);
                            } else {
                                host.calcLayout.getChildAt(0).setVisibility(View.GONE);
                            }
                        }
                        if (id == 14) return;
                        break;
                    }
                    case 15: {
                        break;
                    }
                    // The two arrays are parallel: button positions[i] on the pad gets label
                    // functions[i]. For example, id 5 relabels position 0 with 20 and also
                    // refreshes the memory save button.
                    default: {
                        // button positions on the pad and the functions they get
                        final int[] positions, functions;
                        switch (id) {
                            case 25: {
                                positions = new int[]{11};
                                functions = new int[]{21};
                                break;
                            }
                            case 26: {
                                positions = new int[]{31};
                                functions = new int[]{35};
                                break;
                            }
                            case 2: {
                                positions = new int[]{39,28,29,30,18,19,20,8,9,10,13,14,15};
                                functions = new int[]{0,1,2,3,4,5,6,7,8,9,23,24,25};
                                break;
                            }
                            case 3: {
                                positions = new int[]{11,21,31,40,41};
                                functions = new int[]{21,28,35,43,44};
                                break;
                            }
                            case 4: {
                                positions = new int[]{12,22,16,17};
                                functions = new int[]{22,29,26,27};
                                break;
                            }
                            case 5: {
                                positions = new int[]{0};
                                functions = new int[]{20};
                                if (MemoryCells.savedCell > -1) {
                                    host.memorySaveButton.updateLabels(17);
                                }
                                break;
                            }
                            case 6: {
                                positions = new int[]{23,24,25,26,27,33,34,35,36,37,38,43,44,45,46,47};
                                functions = new int[]{30,31,32,33,34,37,38,39,40,41,42,46,47,48,49,50};
                                break;
                            }
                            case 7: {
                                positions = new int[]{42,32,3,4,5,6,7};
                                functions = new int[]{45,36,10,11,12,13,14};
                                break;
                            }
                            default: {
                                positions = null;
                                functions = null;
                            }
                        }
                        for (int index = 0; index < positions.length; ++index) {
                            ((CalcButton) stripe.getChildAt(positions[index])).updateLabels(functions[index]);
                        }
                        return;
                    }
                }
                // Ids 15 and 20 end here, and the full screen mode is applied only when it differs
                // from what was last applied.
                if (fullScreenMode != host.lastFullScreen) {
                    host.applyFullScreen();
                }
                return;
            }
            host.windowsLayout.set_up_windows(32);
        }

        // Each flag compares the colour last applied with the configured one. Only the parts whose
        // colour changed are refreshed.
        final boolean schemeChanged = palette.appliedScheme != palette.scheme,
                backgroundChanged = palette.appliedBackground != palette.background,
                textChanged = palette.appliedTextColor != palette.textColor,
                accentChanged = palette.appliedAccent != palette.accentColor;
        if (schemeChanged) {
            MyApp.applySystemBarColors(host);
            host.getTheme().applyStyle(ThemeManager.themeStyle, true);
        }
        if (backgroundChanged) {
            MyApp.updateScreenMetrics(host);
            // The pad is the negative of the background, and the delete key shows the background.
            host.findViewById(R.id.pad_wrapper).setBackgroundColor(palette.invertedBackground);
            ((TextView) host.findViewById(R.id.del)).setTextColor(palette.background);
        }
        // A scheme, background or accent change removes the existing history drop-down, closes its
        // cursor and sets the field to null.
        if (host.historyDropDown != null && (schemeChanged || backgroundChanged || accentChanged)) {
            ((FrameLayout) host.findViewById(R.id.frame)).removeView(host.historyDropDown);
            host.historyDropDown.historyCursor.close();
            host.historyDropDown = null;
        }
        // Text or accent changes rebuild the windows with 31. A text change also recolours the
        // open panel according to its kind: 1 for the unit converter, 3 for the tax view.
        if (textChanged || accentChanged) {
            host.windowsLayout.set_up_windows(31);
            final ParserState panel = host.converterPanel;
            if (panel != null && textChanged) {
                final int textColor = palette.panelTextColor;
                switch (panel.cursor) {
                    case 1: {
                        ((UnitConverter) panel.buffer).setTextColor(textColor);
                        break;
                    }
                    case 3: {
                        ((TaxView) panel.source).setTextColor(textColor);
                        break;
                    }
                    case 9: {
                        throw null;
                    }
                }
                final ParserState converterPanel = host.converterPanel;
                final int backgroundColor = palette.panelBackground;
                switch (converterPanel.cursor) {
                    case 1: {
                        ((UnitConverter) converterPanel.buffer).setBackgroundColor(backgroundColor);
                        break;
                    }
                    case 3: {
                        ((TaxView) converterPanel.source).setBackgroundColor(backgroundColor);
                        break;
                    }
                    case 9: {
                        throw null;
                    }
                }
            }
        }
        // The label is recoloured, and its text is rebuilt while visible because the HTML prefix
        // embeds the orange colour.
        final TextView label = host.memoryLabel;
        if (label != null) {
            label.setTextColor(palette.memoryTextColor);
            if (host.calcLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
                host.showMemoryLabel();
                host.showMemoryText((String) host.memorySlot.text);
            }
        }
    }

    /**
     * Builds the HTML prefix shown before the memory value; for saved cell 3 it reads "M3:" in the
     * orange colour. The label view is found and given its click and long-click listeners only on
     * the first call.
     */
    public final void showMemoryLabel() {
        final StringBuilder builder = Utils.builder("<font color=");
        final ColorState palette = ThemeManager.colorState;
        memoryPrefix = builder.append(palette.orangeColor)
                .append('>').append('M').append(MemoryCells.savedCell).append(':').append("</font> ").toString();
        calcLayout.getChildAt(0).setVisibility(View.VISIBLE);
        if (memoryLabel == null) {
            (memoryLabel = findViewById(R.id.m_cell)).setOnLongClickListener(this);
            memoryLabel.setOnClickListener(this);
            memoryLabel.setTextColor(palette.memoryTextColor);
        }
    }

    /**
     * Needs showMemoryLabel to have run first, since it uses memoryLabel and memoryPrefix. The
     * value is shown with group separators inserted.
     */
    public final void showMemoryText(final String memoryText) {
        memoryLabel.setText(Html.fromHtml(memoryPrefix + NumberFormatDialog.insertGroupSeparators(memoryText)));
    }

    /**
     * Keeps the activity in step when a cell changes. The memory field is updated only when the
     * cell is the saved one, and the result view only when it is showing that cell at pointer row
     * 7.
     */
    public static void updateMemoryCell(final int cell, final String value) {
        final PurchaseState state = calcHost;
        if (state != null) {
            final Calc host = (Calc) state.calc;
            if (MemoryCells.savedCell == cell) {
                host.memorySlot.set(value);
                if (memoryFieldVisible) {
                    lastMemoryValue = value;
                    host.showMemoryText(value);
                }
            }
            if (ResultView.pointerIndex == 7 && cell == host.resultView.getCell()) {
                host.resultView.updateDisplay(value, 7);
            }
        }
    }

    /**
     * With a saved cell, memory becomes memory (op) currentNumber: '+', U+2212 minus, '×', and any
     * other code divides. For example, memory 10 and current 4 with '−' give 6. memoryValue keeps
     * the old text for the trace and the animation.
     */
    public final void applyOperator(final int operator) {
        String memoryValue = "0";
        final int cell = MemoryCells.savedCell;
        final BracketPairs memory = memorySlot;
        if (cell >= 0) {
            try {
                memoryValue = (String) memory.text;
                final BigDecimal right = currentNumber;
                final BigDecimal left = (BigDecimal) memory.number;
                final BigDecimal result;
                if (operator == '+') {
                    result = left.add(right, ExpressionEvaluator.mathContext);
                } else if (operator == '\u2212') {
                    result = left.subtract(right, ExpressionEvaluator.mathContext);
                } else if (operator == '\u00d7') {
                    result = left.multiply(right, ExpressionEvaluator.mathContext);
                } else {
                    // Division by zero or an exponent outside the context range throws
                    // ArithmeticException. The catch then shows a toast and returns before
                    // anything is written.
                    result = left.divide(right, ExpressionEvaluator.mathContext);
                }
                memory.number = result;
                memory.text = ExpressionEvaluator.formatNumber(result);
                if (tracingEnabled) {
                    // With tracing on, the operation is logged as the cell, old value, operator
                    // and operand, followed by the new value.
                    DatabaseHolder.log(new String[]{"calc", "M" + MemoryCells.savedCell + " " + memoryValue + (char) operator + calcHost.result(), (String) memory.text});
                }
                final int displayedCell = resultView.getCell();
                MemoryCells.currentCell = displayedCell;
                if (displayedCell > -1) {
                    final boolean isSameCell = displayedCell == MemoryCells.savedCell;
                    if (isSameCell) {
                        final ResultView display = resultView;
                        if (display.pressed) {
                            display.updateDisplay(isSameCell ? (String) memory.text : memoryValue, 7);
                        } else if (operatorMemory) {
                            display.pendingEvaluate = true;
                        } else {
                            display.setPointer(6);
                        }
                    }
                }
                if (memoryFieldVisible) {
                    showMemoryText((String) memory.text);
                }
            } catch (ArithmeticException exception) {
                Toasts.show(null, R.string.exponent_out);
                return;
            }
        } else {
            // Without a saved cell, the value is stored in a new one. Minus stores the negated
            // number, and other operators store the host's result.
            final String newValue;
            if (operator == '\u2212') {
                newValue = (currentNumber = currentNumber.negate()).toString();
            } else {
                newValue = calcHost.result().toString();
            }
            // Picks the lowest cell from 1 to 15 whose value is NULL. With cells 1 and 2 filled it
            // picks 3; with all 15 filled, COALESCE yields 0.
            MemoryCells.saveCell((int) DatabaseUtils.longForQuery(DatabaseHolder.database,
                    "SELECT COALESCE((SELECT cell FROM memory WHERE cell BETWEEN 1 AND 15 AND value IS NULL ORDER BY cell LIMIT 1), 0) AS first_empty_cell",
                    null));
            final BigDecimal number = currentNumber;
            memory.text = newValue;
            memory.number = number;
            refreshMemoryDisplay();
            memoryValue = "0";
        }
        // When operator memory is on and the result bar is not held, the bar animates the old
        // memory value, the operator and the previous text, with frameDelay reduced by the
        // velocity setting.
        if (operatorMemory) {
            final ResultView display = resultView;
            if (!display.pressed) {
                display.labels = new CharSequence[] {NumberFormatDialog.insertGroupSeparators(memoryValue),
                        Utils.resetAndAppendChar((char) operator), resultView.texts[0]};
                display.animating = true;
                display.frameDelay -= ResultView.spareState;
                display.targetIndex = 3;
                display.kind = 3;
                final CharSequence[] texts = display.texts;
                display.scrollIndex = 0;
                texts[0] = "";
                display.invalidate();
            }
        }
        // savedCell is read again here instead of reusing the cell captured at the start.
        final int savedCell = MemoryCells.savedCell;
        MemoryStore.write(savedCell, (String) memory.text);
    }

    /**
     * Both evaluators get the new mode, the button is relabelled and the mode is persisted. The
     * input is re-evaluated only when the pointer is on row 0, or past row 8 while the bar is not
     * animating.
     */
    public final void setAngleMode(final int requestedMode) {
        final ExpressionEvaluator main = mainEvaluator;
        angleMode = requestedMode;
        main.angles = requestedMode;
        final ExpressionEvaluator additional = secondEvaluator;
        if (additional != null) {
            additional.angles = requestedMode;
        }
        anglesButton.updateLabels(19);
        savePreferences(2);
        final int pointerIndex = ResultView.pointerIndex;
        if (pointerIndex == 0 || pointerIndex > 8 && !resultView.animating) {
            calcHost.evaluate(inputDisplay);
        }
    }

    /**
     * Zero always shows as "0". The value goes to the shown cell when contextMenuTarget is 21 or
     * the result bar is pressed, and the memory field also follows when that cell is the saved
     * one.
     */
    public final void setResultValue(final BigDecimal value) {
        final String text;
        if (value.signum() == 0) {
            text = "0";
        } else {
            text = Utils.formatDecimal(value);
        }
        final int cell = MemoryCells.currentCell;
        if (cell > -1 && (contextMenuTarget == 21 || resultView.pressed)) {
            resultKind = 7;
            MemoryStore.write(cell, text);
            if (MemoryCells.currentCell == MemoryCells.savedCell) {
                final BracketPairs memory = memorySlot;
                memory.text = text;
                memory.number = value;
                if (memoryFieldVisible) {
                    showMemoryText(text);
                }
            }
        } else {
            resultKind = 3;
        }
        resultView.updateDisplay(text, resultKind);
    }

    /**
     * Commits the history first, then reads the committed text from HistoryList.current. The
     * editor text up to its length is appended as a new entry, and a non-empty expression is
     * logged without group separators, with the checked answer or the "unverified" string.
     */
    public final void logCalculation(final ExpressionView line) {
        line.history.commit();
        final CharSequence input = HistoryList.current.text;
        line.hasHistory = true;
        final HistoryList history = line.history;
        final EditBuffer buffer = history.editor;
        history.add(buffer.text.subSequence(0, buffer.length), history.editor.cursor);
        if (input.length() > 0) {
            final String expression = NumberFormatDialog.stripGroupSeparators(input).toString();
            final ResultState state = line.resultState;
            DatabaseHolder.log(new String[]{"calc", expression, state.checked ? state.checkedAnswer : getString(R.string.unverified)});
        }
    }

    @Override
    public final void onTextResult(final CharSequence text, final int action) {
        // Each action code routes text from a dialog: 2 and 3 relabel the tax buttons, 7 remembers
        // the last function, 8 and 18 insert text, 13 updates the result bar and 14 opens the
        // denominator dialog.
        switch (action) {
            case 2: {
                ((CalcButton) findViewById(R.id.tax_p)).updateLabels(16);
                return;
            }
            case 3: {
                ((CalcButton) findViewById(R.id.tax_m)).updateLabels(15);
                return;
            }
            case 7: {
                lastFunction = text;
                return;
            }
            case 8: {
                insertText(text);
                return;
            }
            case 13: {
                resultView.updateDisplay(text, ResultView.pointerIndex);
                return;
            }
            case 14: {
                new DenominatorDialog().show(fragmentManager(), "denominator");
                return;
            }
            case 18: {
                insertSequence(text);
            }
        }
    }

    public final void insertText(final CharSequence text) {
        inputDisplay.editor.insert(text);
    }

    /** Inserts the text with the cursor placed where its '?' marker was. */
    public final void insertSequence(final CharSequence text) {
        final StringBuilder tax;
        // For example, with the cursor at 5 and text "f(?)", the marker sits at index 2, so "f()"
        // is inserted with position 7.
        final int position = TextUtils.indexOf(text, '?');
        if (position == -1) {
            insertText(text);
        } else {
            final EditBuffer editor = inputDisplay.editor;
            tax = Utils.builder(text).deleteCharAt(position);
            editor.insert(inputDisplay.getCursor() + position, tax);
        }
    }

    /**
     * "MC" runs saveCell(savedCell - 17), hides the memory field, drops a stored "lock" so the
     * lock falls back to the default, and empties memorySlot. "M" opens the popup above the recall
     * button for a numeric result unless the clear button was long-pressed; otherwise it opens the
     * memory cell list.
     */
    public final void handleMemoryKey(final String operation) {
        switch (operation) {
            case "MC": {
                MemoryCells.saveCell(MemoryCells.savedCell - 17);
                if (memoryLocked) {
                    memoryRecallButton.updateLabels(18);
                }
                if (memoryFieldVisible) {
                    calcLayout.getChildAt(0).setVisibility(View.GONE);
                }
                final SharedPreferences preferences = MyApp.startPrefs;
                if (preferences.contains("lock")) {
                    preferences.edit().remove("lock").apply();
                    memoryLocked = secondModeDefault;
                }
                final BracketPairs slot = memorySlot;
                slot.text = null;
                slot.number = null;
                slot.filled = false;
                memorySaveButton.updateLabels(17);
                break;
            }
            case "M": {
                if (resultView.getBigDecimal() && !memoryClearButton.longPressed) {
                    if (memoryPopup == null) {
                        memoryPopup = new MemoryDialog(this, new TaggedDelegate(4, this));
                    }
                    // The popup is placed at the layout height minus the recall button's height.
                    final int height = CalcLayout.lastHeight - memoryRecallButton.getHeight();
                    memoryPopup.showAt(height);
                } else {
                    new MemoryCells(8).show(fragmentManager(), "memory");
                }
            }
        }
    }

    /**
     * Leaving the second mode relabels the save and recall buttons with their normal functions.
     */
    public final void clearSecondMode() {
        secondModeActive = false;
        memorySaveButton.updateLabels(17);
        memoryRecallButton.updateLabels(18);
    }

    /**
     * Writes lastMemoryValue into the shown cell and displays it as kind 7. The memory slot and
     * field are updated only when that cell is the saved one.
     */
    public final void restoreMemoryValue() {
        if (MemoryCells.currentCell == MemoryCells.savedCell) {
            memorySlot.set(lastMemoryValue);
            if (memoryFieldVisible) {
                showMemoryText(lastMemoryValue);
            }
        }
        final int cell = MemoryCells.currentCell;
        MemoryStore.write(cell, lastMemoryValue);
        resultView.updateDisplay(lastMemoryValue, 7);
    }

    public final void copyExpression() {
        DatabaseHolder.log(new String[]{"calc", NumberFormatDialog.getTextWithoutGrouping(inputDisplay), inputDisplay.resultState.answer});
    }

    /**
     * Flips the lock, persists it under "lock" and relabels the recall button unless the second
     * mode is active.
     */
    public final void toggleMemoryLock() {
        MyApp.startPrefs.edit().putBoolean("lock", memoryLocked = !memoryLocked).apply();
        if (!secondModeActive) memoryRecallButton.updateLabels(18);
    }

    /**
     * Type 1 flips dispatch and relabels the clear button, type 2 stores the angle mode, and type
     * 3 saves the session. All changes are applied once at the end; an unknown type applies an
     * empty edit.
     */
    public final void savePreferences(final int functionType) {
        final SharedPreferences.Editor prefEditor = MyApp.startPrefs.edit();
        switch (functionType) {
            case 1: {
                prefEditor.putBoolean("dispatch", dispatchEnabled = !dispatchEnabled);
                memoryClearButton.updateLabels(43);
                break;
            }
            case 2: {
                prefEditor.putInt("angles", Calc.angleMode);
                break;
            }
            case 3: {
                final ExpressionView input = primaryDisplay;
                if (input != null) {
                    // Committing first makes HistoryList.current hold this window's text. It is
                    // regrouped before being stored with its cursor and result.
                    input.history.commit();
                    final CursorText output = HistoryList.current;
                    NumberFormatDialog.regroupEntry(output, 0);
                    prefEditor.putString("line1", (String) output.text).putInt("cursor1", output.cursor)
                            .putString("result1", primaryDisplay.getResult());
                }
                final ExpressionView display = secondaryDisplay;
                if (display != null) {
                    display.history.commit();
                    final CursorText output = HistoryList.current;
                    NumberFormatDialog.regroupEntry(output, 0);
                    prefEditor.putString("line2", (String) output.text).putInt("cursor2", output.cursor)
                            .putString("result2", secondaryDisplay.getResult());
                }
                if (WindowsLayout.isBothWindowsVisible()) {
                    prefEditor.putBoolean("focused_window", WindowsLayout.focusedWindow);
                }
                final CharSequence funcName = lastFunction;
                if (funcName != null) {
                    prefEditor.putString("last_function", (String) funcName);
                }
                final int pointer = resultView.getPointer();
                prefEditor.putInt("pointer", pointer);
                // Pointer 9 stores no other result. Rows 0 to 2 store the previous evaluated value
                // when one exists; otherwise the displayed text is stored.
                if (pointer != 9) {
                    final String numberString;
                    final BigDecimal value;
                    if (pointer <= 2 && (value = ExpressionEvaluator.lastValue) != null) {
                        numberString = value.toString();
                    } else {
                        numberString = (String) ResultView.currentText;
                    }
                    prefEditor.putString("other_result", numberString);
                    prefEditor.putInt("result_view", ResultView.mode);
                }
            }
        }
        prefEditor.apply();
    }

    /**
     * Performs one step of the recorded cursor action. While repeating, reaching an edge clears
     * cursorRepeat and stops the repetition; a single step wraps around instead.
     */
    public final void moveCursor() {
        switch (cursorAction) {
            case 0: {
                final EditBuffer input = inputDisplay.editor;
                // When backspace removes nothing, repetition stops.
                if (input.backspace()) {
                    if (cursorRepeat) {
                        cursorPosition = inputDisplay.getCursor();
                    }
                } else {
                    cursorRepeat = false;
                }
                break;
            }
            case 1: {
                // Deletes the whole number range around the cursor and re-reads the cursor.
                if (cursorPosition > 0) {
                    final int[] limits = Utils.findNumberRange(inputDisplay.editor);
                    inputDisplay.editor.delete(limits[0], limits[1]);
                    cursorPosition = inputDisplay.getCursor();
                } else {
                    cursorRepeat = false;
                }
                break;
            }
            case 2: {
                if (cursorPosition < inputDisplay.editor.length) {
                    // A group separator is skipped: with "1,234" and the cursor at 1, the comma is
                    // jumped and the cursor lands at 3.
                    inputDisplay.setCursor(cursorPosition += inputDisplay.getText().charAt(cursorPosition) == NumberFormatDialog.groupSeparator ? 2 : 1);
                } else {
                    if (cursorRepeat) {
                        cursorRepeat = false;
                    } else {
                        inputDisplay.setCursor(0);
                    }
                }
                break;
            }
            case 3: {
                if (cursorPosition > 0) {
                    // The separator before the cursor is checked only past index 2. With "1,234"
                    // and the cursor at 3, the character at index 1 is a comma, so the cursor
                    // moves to 1.
                    inputDisplay.setCursor(cursorPosition -= cursorPosition > 2 && inputDisplay.getText().charAt(cursorPosition - 2) == NumberFormatDialog.groupSeparator ? 2 : 1);
                } else {
                    if (cursorRepeat) {
                        cursorRepeat = false;
                    } else {
                        inputDisplay.setCursor(cursorPosition = inputDisplay.editor.length);
                    }
                }
                break;
            }
            case 4: {
                final HistoryList buffer = inputDisplay.history;
                final int position = buffer.position;
                // Steps back through the history list; at the first entry it stops the repetition
                // and hides the tooltip.
                if (position > 0) {
                    buffer.position = position - 1;
                    buffer.editor.restore(buffer.get(buffer.position), true);
                } else {
                    cursorRepeat = false;
                    CalcButton.tooltipVisible = false;
                }
                break;
            }
            case 5: {
                final HistoryList text = inputDisplay.history;
                // The position is advanced tentatively and undone when no later entry with text
                // exists.
                ++text.position;
                if (text.size() > text.position && text.get(text.position).text != null) {
                    text.editor.restore(text.get(text.position), true);
                } else {
                    text.position--;
                    cursorRepeat = false;
                    CalcButton.tooltipVisible = false;
                }
                break;
            }
        }
    }

    /**
     * Maps the evaluator's error code to a message. Codes that carry a name or bracket produce
     * "message - detail"; unknown codes give the generic error.
     */
    public final String errorMessage() {
        final StringBuilder word = Utils.clearBuilder();
        final ExpressionEvaluator evaluator = mainEvaluator;
        final int error;
        switch (evaluator.errorCode) {
            case -17: {
                error = R.string.operation_impossible;
                break;
            }
            case -16: {
                word.append(evaluator.errorName);
                error = R.string.illegal_using;
                break;
            }
            case -14: {
                word.append(evaluator.errorName);
                error = R.string.illegal_argument;
                break;
            }
            case -13: {
                error = R.string.no_argument;
                break;
            }
            case -12: {
                word.append(evaluator.errorName);
                error = R.string.list_error;
                break;
            }
            case -10: {
                error = R.string.exponent_out;
                break;
            }
            case -8: {
                word.append(evaluator.errorName);
                error = R.string.no_function;
                break;
            }
            case -4: {
                word.append(evaluator.errorName);
                error = R.string.function_error;
                break;
            }
            case -3: {
                error = R.string.nan;
                break;
            }
            case -2: {
                // A positive group depth means a ')' is missing; otherwise a '(' is missing.
                final char bracket = evaluator.groupDepth > 0 ? ')' : '(';
                word.append(bracket);
                error = R.string.parentheses;
                break;
            }
            case -1: {
                error = R.string.by_zero;
                break;
            }
            default: {
                error = R.string.error;
            }
        }
        if (word.length() > 0) return word.insert(0, " - ").insert(0, getText(error)).toString();
        return getString(error);
    }

    /**
     * Needs an open historyCursor, since it is closed without a null check. Logs the active window
     * if its calculation has not been recorded yet.
     */
    public final void clearHistoryCursor() {
        historyCursor.close();
        historyCursor = null;
        firstWindowPosition = 0;
        secondWindowPosition = 0;
        final ExpressionView field = calcHost.activeView();
        if (field != null && !field.hasHistory) {
            logCalculation(field);
        }
    }

    /**
     * Resets the lock to the second-mode default, shows the memory field if enabled and relabels
     * both memory buttons.
     */
    public final void refreshMemoryDisplay() {
        memoryLocked = secondModeDefault;
        if (memoryFieldVisible) {
            showMemoryLabel();
            showMemoryText((String) memorySlot.text);
        }
        memorySaveButton.updateLabels(17);
        memoryRecallButton.updateLabels(18);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.m_cell) {
            toggleMemoryLock();
        }
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (view.getId() == R.id.m_cell) {
            handleMemoryKey("M");
        }
        return true;
    }

    /**
     * On success, the evaluator's target name becomes currentValue, is shown at pointer row 0 and
     * is stored in the window's result state. On failure, row 0 moves to 5 and the result state is
     * reset.
     */
    public final boolean evaluate(final String expressionText) {
        final ExpressionEvaluator evaluator = mainEvaluator;
        if (evaluator.parseExpression(expressionText)) {
            if (secondModeActive) clearSecondMode();
            final String value = currentValue = evaluator.targetName;
            resultView.updateDisplay(value, 0);
            final ResultState state = inputDisplay.resultState;
            state.update(ExpressionEvaluator.lastInput, currentValue);
            return true;
        }
        if (ResultView.pointerIndex == 0) {
            resultView.updatePointer(5);
        }
        inputDisplay.resultState.reset();
        return false;
    }
}
