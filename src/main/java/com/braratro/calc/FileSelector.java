/*
 * Lets the user pick a non-empty .txt file from a folder in the app's external files directory.
 * showFilePicker lists and sorts the folder, keeps the qualifying files and builds parallel name
 * and modification-time arrays. It shows this fragment with the tag "storage", or a no_files
 * notice when nothing qualifies. The fragment saves these fields in its instance state and
 * restores them in onCreateDialog. onCreateDialog builds a cancel dialog whose list uses
 * FileListAdapter and whose clicks go to DialogActionListener(5). ListItemLayout treats its first
 * added child as the title and later ones as the subtitle.
 */
package com.braratro.calc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CalcUtils;
import unnamed.DataHolder;
import unnamed.DialogActionListener;
import unnamed.DialogFragmentBase;
import unnamed.DialogParams;
import unnamed.FileOrderComparator;
import unnamed.HostActivity;
import androidx.appcompat.app.AlertDialog;
import unnamed.Notifier;
import unnamed.DisplayHelper;

public class FileSelector extends DialogFragmentBase {

    public String folderPath;
    public String folderName;
    /**
     * fileNames and fileTimes are parallel: the same index refers to the same file.
     */
    public String[] fileNames;
    public long[] fileTimes;

    public static class ListItemLayout extends LinearLayout {

        public TextView subtitleView, titleView;

        public ListItemLayout(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public final void onViewAdded(View child) {
            // Every child must be a TextView; each one after the first replaces subtitleView.
            if (titleView == null) {
                titleView = (TextView) child;
            } else {
                subtitleView = (TextView) child;
            }
        }
    }

    public FileSelector() {
    }

    public FileSelector(int ignored) {
    }

    public static void showFilePicker(androidx.fragment.app.FragmentActivity activity, String folderName) {
        File[] fileList;
        File folder = activity.getExternalFilesDir(folderName);
        // getExternalFilesDir returns null when storage is unavailable; listFiles runs only after
        // the existence check.
        if (folder != null && folder.exists() && (fileList = folder.listFiles()).length > 0) {
            ArrayList<File> nonEmptyList = new ArrayList<>();
            final boolean stateLost = FileManager.stateLost;
            int fileIndex;
            // Sorting happens before filtering, so the picker shows files in the comparator's
            // order.
            Arrays.sort(fileList, new FileOrderComparator(3));
            for (File file : fileList) {
                // Skips directories, zero-byte files and other extensions; the match is
                // case-sensitive, so "NOTES.TXT" is skipped.
                if (file.isFile() && file.getName().endsWith(".txt")
                        && file.length() > 0) {
                    nonEmptyList.add(file);
                }
            }
            if (!nonEmptyList.isEmpty()) {
                final String[] fileNames = new String[nonEmptyList.size()];
                final long[] fileTimes = new long[nonEmptyList.size()];
                fileIndex = 0;
                for (File file : nonEmptyList) {
                    fileNames[fileIndex] = file.getName();
                    fileTimes[fileIndex] = file.lastModified();
                    fileIndex++;
                }

                final String filesPath = folder.getPath();
                final FileSelector fileSelector = new FileSelector(0);
                // Fields are set directly; onSaveInstanceState carries them across recreation.
                fileSelector.fileNames = fileNames;
                fileSelector.fileTimes = fileTimes;
                fileSelector.folderPath = filesPath;
                fileSelector.folderName = folderName;
                fileSelector.show(activity.
                        getSupportFragmentManager(), "storage");
                return;
            }
        }
        // Reached both when the folder is missing or empty and when no file qualifies.
        Notifier.show(null, R.string.no_files);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // Keys "0" to "3" must match those read back in onCreateDialog.
        savedState.putString("0", folderPath);
        savedState.putStringArray("1", fileNames);
        savedState.putLongArray("2", fileTimes);
        savedState.putString("3", folderName);
        super.onSaveInstanceState(savedState);
    }

    @Override
    public final void onStart() {
        // The dialog must be an AlertDialog. The divider is a 1 px gray line, set before the base
        // onStart.
        final ListView w_estateList = ((AlertDialog) getDialog()).getListView();
        w_estateList.setDivider(new ColorDrawable(Color.GRAY));
        // Must follow setDivider, which resets the height from the drawable's intrinsic height,
        // and a ColorDrawable has none.
        w_estateList.setDividerHeight(1);
        super.onStart();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the fields come from the bundle; otherwise showFilePicker already set
        // them.
        if (savedInstanceState != null) {
            folderPath = savedInstanceState.getString("0");
            fileNames = savedInstanceState.getStringArray("1");
            fileTimes = savedInstanceState.getLongArray("2");
            folderName = savedInstanceState.getString("3");
        }
        // The adapter is built from this fragment, so the fields must be restored before this
        // line.
        final FileListAdapter listAdapter = new FileListAdapter(this, getActivity());
        final DataHolder dialogProto = DisplayHelper.createCancelDialog(getActivity());
        DialogParams controller = (DialogParams) dialogProto.data;
        controller.title = controller.context.getText(R.string.select_file);
        final DialogActionListener selectionListener =
                new DialogActionListener(5, this);
        controller.adapter = listAdapter;
        controller.clickListener = selectionListener;
        return dialogProto.buildDialog();
    }
}
