/*
 * Preference row whose key selects both its summary at construction and its click action. For
 * "format" and "theme" the constructor derives the summary from stored settings; onClick opens
 * info screens, dialogs, a file picker, the store page, sharing or the file manager, or exports
 * memory entries. The context must be an AppSettings activity, because onClick casts it.
 */
package com.braratro.calc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.ColorSchemeDialog;
import unnamed.ConsentStore;
import unnamed.DataHolder;
import unnamed.DialogActionListener;
import unnamed.DialogParams;
import unnamed.DisplayHelper;
import unnamed.BackupExporter;
import unnamed.DatabaseHolder;
import unnamed.NumberFormatDialog;
import unnamed.ScreenControlDialog;

public class GeneralPreferences extends Preference {

    public GeneralPreferences(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        switch(getKey())
        {
            case "format":
                // The stored index, 1 by default, is used directly as a position in
                // R.array.format.
                int format= MyApp.preferences.getInt("format", 1);
                setSummary(MyApp.instance.getResources().getTextArray(R.array.format)[format]);
                break;

            case "theme":
                ColorSchemeDialog.loadSchemes();
                String colorSchemes= ColorSchemeDialog.colorSchemes;
                int i= 0;
                // Show the name of the first scheme marked as selected
                do
                {
                    // Entries end with ';'; the flag tested is the character after the
                    // second-to-last '_' before that ';', and the name is the text up to the first
                    // '|'. For "Dark|a_1_b;" the flag is '1' and the summary is "Dark".
                    int end= colorSchemes.indexOf(";", i);
                    if(end == -1)
                    {
                        // No flagged entry before the last ';' leaves two em dashes as the
                        // summary.
                        colorSchemes= "\u2014\u2014";
                        break;
                    }

                    if(colorSchemes.charAt(colorSchemes.lastIndexOf('_', colorSchemes.lastIndexOf('_', end) - 1) + 1) == '1')
                    {
                        colorSchemes= colorSchemes.substring(i, colorSchemes.indexOf('|', i));
                        break;
                    }
                    i= end + 1;
                }
                while(true);
                setSummary(colorSchemes);
                break;
        }
    }

    @Override
    public final void onClick()
    {
        // Returns before the cast or any action when DisplayHelper.isTimeElapsed is false.
        if(!DisplayHelper.isTimeElapsed()) return;

        AppSettings activity= (AppSettings)getContext();

        switch(getKey())
        {
            case "changes":
                // Info screens are chosen by number: 1 for changes, 0 for manual, 2 for about; the
                // created object is not kept here.
                new AppSettings.InfoFragment(activity, 1);
                break;

            case "manual":
                new AppSettings.InfoFragment(activity, 0);
                break;

            case "about":
                new AppSettings.InfoFragment(activity, 2);
                break;

            case "privacy":
                DialogActionListener privacyListener= new DialogActionListener(0, activity);
                // Status 3 offers a two-item list, settings at 0 and policy at 1; any other status
                // calls the listener directly as item 1 with a null dialog.
                if(((ConsentStore)DataHolder.current.data).getConsentStatus() == 3)
                {
                    DataHolder dataHolder= DisplayHelper.createCancelDialog(activity);
                    CharSequence[] arr= {activity.getText(R.string.privacy_settings), activity.getText(R.string.privacy_policy)};
                    DialogParams params= (DialogParams)dataHolder.data;
                    params.items= arr;
                    params.clickListener= privacyListener;
                    dataHolder.create().show();
                }
                else privacyListener.onClick(null, 1);
                break;

            case "format":
                new NumberFormatDialog().show(activity.getSupportFragmentManager(), "format");
                break;

            case "theme":
                new ColorSchemeDialog().show(activity.getSupportFragmentManager(), "color_schemes");
                break;

            case "screen_control":
                new ScreenControlDialog().show(activity.getSupportFragmentManager(), "screen_control");
                break;

            case "memory_import":
                FileSelector.showFilePicker(activity, "memory");
                break;

            case "memory_export":
                StringBuilder b= DisplayHelper.clearBuilder();

                Cursor cursor= DatabaseHolder.database.query("memory", new String[]{"value", "note"}, null, null, null, null, null);
                String str;

                int n= 0;
                while(cursor.moveToNext())
                {
                    if(!cursor.isNull(0))
                    {
                        if(!TextUtils.isEmpty(b)) b.append('\n');

                        b.append('\u276e');
                        b.append(cursor.getPosition());
                        b.append('\u276f');

                        b.append('\u276e');
                        b.append(cursor.getString(0));
                        b.append('\u276f');

                        b.append('\u276e');
                        str= cursor.getString(1);
                        b.append(str != null ? str : "");
                        b.append('\u276f');
                        n++;
                    }
                }
                cursor.close();

                // Nothing is exported when no row had a value; the title is the memory label, a
                // dash and the count, e.g. "<label> — 3".
                if(n > 0)
                {
                    str= b.toString();
                    BackupExporter.export(activity, DisplayHelper.resetAndAppend(MyApp.instance.getText(R.string.memory)).append(" \u2014 ").append(n).toString(), str, "memory");
                }
                break;

            case "market":
                try
                {
                    // The store URI is tried first; if no activity can handle it, the web address
                    // from R.string.web_market is opened.
                    Intent marketIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market)));
                    activity.startActivity(marketIntent);
                }
                catch(ActivityNotFoundException ignored)
                {
                    Intent webIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.web_market)));
                    activity.startActivity(webIntent);
                }
                break;

            case "feedback":
                // Feedback and send reuse one share helper, told apart by codes 1 and 2.
                DisplayHelper.shareContent(activity, 1);
                break;

            case "send":
                DisplayHelper.shareContent(activity, 2);
                break;

            case "file_manager":
                activity.startActivity(new Intent(activity, FileManager.class));
                break;

            default:
        }
    }
}
