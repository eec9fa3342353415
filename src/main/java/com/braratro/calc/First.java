/*
 * Launcher activity that applies locale and theme setup, requests a consent information update on
 * the pool's executor when the consent status is 0 or 2, and then either jumps straight to a
 * configured start screen or shows the entry layout. openScreen maps ids 1 to 3 to the Calc,
 * Archive and AppSettings activities. onRestart inflates the entry layout when onCreate returned
 * before doing so. The static helpers share one InputMethodManager to query and toggle the soft
 * keyboard.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Queue;
import java.util.concurrent.Executor;

import unnamed.ColorSchemeDialog;
import unnamed.ConnectionPool;
import unnamed.ConsentRequestTask;
import unnamed.ConsentResultHandler;
import unnamed.ConsentStatusCallback;
import unnamed.ConsentStore;
import unnamed.DataHolder;
import unnamed.DisplayHelper;
import unnamed.ErrorHandler;
import unnamed.ExpressionEvaluator;
import unnamed.HelpDialog;
import unnamed.HostActivity;
import unnamed.Messages;

public class First extends HostActivity {

    /**
     * Fetched once from the application instance when the class loads, so MyApp.instance must
     * already be set at that point.
     */
    public static final InputMethodManager inputMethodManager= (InputMethodManager)MyApp.instance.getSystemService(INPUT_METHOD_SERVICE);
    public static boolean keyboardVisible, backHeld, backPending;
    public static int sessionCount, startAction;

    // Hidden API, looked up by reflection; any failure counts as a hidden keyboard
    public static boolean isKeyboardVisible()
    {
        try
        {
            // The reflected result is unboxed from Integer, so a reported height of 0 also counts
            // as hidden.
            return (Integer)(InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight").invoke(inputMethodManager)) > 0;
        }
        catch(Exception ignored) { return false; }
    }
    /**
     * Showing targets the given view; hiding with a null view falls back to toggleSoftInput, which
     * toggles rather than hides, so an already hidden keyboard would be shown by it.
     */
    public static void toggleKeyboard(View view, boolean show)
    {
        if(show) inputMethodManager.showSoftInput(view, 0);
        else if(view == null) inputMethodManager.toggleSoftInput(1, 0);
        else inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Another name of toggleKeyboard (Performer). */
    public static void setKeyboardVisible(View view, boolean show)
    {
        toggleKeyboard(view, show);
    }

    public ChoiceButtonLayout entryLayout;

    /**
     * Any id other than 1, 2 or 3 returns without starting an activity; for id 1 the consent
     * refresh runs first, and only while DataHolder.remoteService is still null.
     */
    public final void openScreen(int id)
    {
        Intent intent;
        switch(id)
        {
            case 1:
                if(DataHolder.remoteService == null) DataHolder.refreshConsent(true);
                intent= new Intent(this, Calc.class);
                break;
            case 2:
                intent= new Intent(this, Archive.class);
                break;
            case 3:
                intent= new Intent(this, AppSettings.class);
                break;
            default: return;
        }
        startActivity(intent);
    }

    @Override
    public final void attachBaseContext(Context baseContext)
    {
        // The locale is applied to the base context before it is attached, so resources resolved
        // through this activity use it.
        MyApp.refreshLocale(baseContext);
        super.attachBaseContext(baseContext);
    }

    /**
     * The requested resId is ignored; every theme request applies the style chosen in
     * ColorSchemeDialog.
     */
    @Override
    public final void setTheme(int resId)
    { super.setTheme(ColorSchemeDialog.themeStyle); }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // While a recreation is in progress the rest of setup is skipped and entryLayout stays
        // null; onRestart inflates the layout in that case.
        if(MyApp.activityCallbacks.recreating) return;

        // A random scheme is picked only on a fresh launch with darkFlag set and ignoringFlag
        // clear, passing whether night mode is on.
        if(savedInstanceState == null && ColorSchemeDialog.darkFlag && !ColorSchemeDialog.ignoringFlag)
            ColorSchemeDialog.pickRandomScheme(this, ColorSchemeDialog.isNightMode(this));

        MyApp.updateScreenMetrics(this);

        int status= DataHolder.consentStatus;
        if(status == 0 || status == 2)
        {
            // Request a consent information update on the background executor
            DataHolder current= DataHolder.current;
            ConsentStatusCallback callback= new ConsentStatusCallback(2);
            ConsentStore store= (ConsentStore)current.data;
            ConsentResultHandler resultHandler= new ConsentResultHandler(current, this, 3, false);
            ErrorHandler errorHandler= new ErrorHandler(29);
            // The requested flag is set under the store's lock; the parameters and a timestamp are
            // recorded before the ConsentRequestTask is handed to the pool's executor.
            synchronized(store.lock)
            {
                store.requested= true;
            }
            store.parameters= callback;
            ((Queue)store.tracker.timestamps.get()).add(System.currentTimeMillis());
            ConnectionPool pool= store.pool;
            ((Executor)pool.executor).execute(new ConsentRequestTask(pool, this, callback, resultHandler, errorHandler, 9, false));
        }

        MyApp.applySystemBarColors(this);

        if(ExpressionEvaluator.operatorCode != 2) Messages.show(null, R.string.priority_wop);

        // On a fresh launch that is not the first run, a positive startAction opens that screen at
        // once, e.g. 2 opens Archive, and returns before inflating this layout, leaving
        // entryLayout null.
        if(savedInstanceState == null && startAction > 0 && !MyApp.firstRun)
        {
            openScreen(startAction);
            return;
        }

        setContentView(R.layout.onset);
        entryLayout= findViewById(R.id.entry);

        if(MyApp.firstRun)
        {
            String s= DisplayHelper.readAssetText(DisplayHelper.assetPath(this, "manual"));
            StringBuilder b= DisplayHelper.clearBuilder();

            int i= s.indexOf('\u24be');
            if(i != -1)
            {
                b.append(s.substring(i));
                b.append('\n');
            }
            b.append(s);
            new HelpDialog(b.toString()).show(getSupportFragmentManager(), "manual");

            // Cleared after the dialog is shown, so later creations skip the manual and may honour
            // startAction.
            MyApp.firstRun= false;
        }
    }

    @Override
    public final void onRestart()
    {
        // Null when onCreate returned early, either during recreation or after opening the start
        // screen.
        if(entryLayout == null)
        {
            setContentView(R.layout.onset);
            entryLayout= findViewById(R.id.entry);
        }

        DataHolder.handleConsentResult(this);
        super.onRestart();
    }
}
