/*
 * Supplies the paste, copy and share menu for a text preview fragment in the file manager.
 * onPrepareMenu shows the paste group when the title view is empty, and the copy and share group
 * otherwise. Paste replaces the fragment's content with the clipboard text and writes it to the
 * fragment's file. When the write succeeds, it also swaps the matching entry in the host's current
 * folder list and refreshes that row.
 */
package com.braratro.calc;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileItem;
import unnamed.CalcUtils;
import androidx.core.view.MenuProvider;
import unnamed.Display;
import unnamed.DisplayHelper;

public final class ActionModeCallback implements MenuProvider {
    public final FileManager.TextInfoFragment owner;
    public final TextView titleView;

    public ActionModeCallback(FileManager.TextInfoFragment preview, TextView v) {
        owner = preview;
        titleView = v;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        menu.add(5, 3, 0, android.R.string.paste);
        menu.add(6, 1, 0, android.R.string.copy);
        menu.add(6, 2, 0, R.string.share);
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // Empty text shows only group 5 (paste); any text shows only group 6 (copy, share). Groups
        // 2 and 3 are always hidden.
        boolean editing = titleView.length() == 0;
        menu.setGroupVisible(2, false);
        menu.setGroupVisible(5, editing);
        menu.setGroupVisible(6, !editing);
        menu.setGroupVisible(3, false);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem i) {
        switch(i.getItemId()) {
            case 3:{
                FileManager.TextInfoFragment owner = this.owner;
                owner.content = CalcUtils.getClipboardText().toString();
                titleView.setText(owner.content);
                File f = new File(owner.path);
                FileItem entry;
                // The folder list changes only if the write succeeds. The view already shows the
                // pasted text either way.
                if(FileManager.writeText(f, owner.content)) {
                    FileManager host = owner.host;
                    entry = FileManager.toEntry(f);
                    String path = owner.path;
                    ArrayList currentF = host.currentFolder;
                    // Finds the list index of the entry whose path equals the fragment's path, so
                    // the fresh entry replaces it in place.
                    int index = 0;
                    for(Object o : currentF) {
                        if(path.equals(((FileItem)o).path)) {
                            break;
                        }
                        index++;
                    }
                    host.currentFolder.set(index, entry);
                    host.adapter.notifyChanged(index);
                }
                break;
            }
            case 1:{
                CalcUtils.setClipboardText(owner.content);
                Display.showToast(R.string.copied);
                break;
            }
            case 2:{
                FileManager.TextInfoFragment owner = this.owner;
                DisplayHelper.shareText(owner.requireActivity(), owner.getTag(), owner.content);
                break;
            }
        }
        // Returns false for every item, including the three handled ones.
        return false;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }
}
