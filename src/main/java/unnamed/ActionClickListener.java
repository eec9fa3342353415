/*
 * Runs the confirm-dialog button clicks for several screens. Action 0 only dismisses the dialog.
 * Any other action dismisses it and then carries out the dialog's pendingAction on the host
 * activity: 0 deletes History items, 1 deletes the selected entries in FileManager, 2 restarts the
 * app, 3 clears preferences and then restarts, and 4 opens AppSettings. Each branch casts
 * requireActivity() to one activity type, so the dialog must be shown from the activity that
 * matches its pendingAction, or a ClassCastException follows.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.braratro.calc.AppSettings;
import com.braratro.calc.FileManager;
import com.braratro.calc.History;
import com.braratro.calc.MyApp;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Zero marks the cancel-style button. Every other value runs host.pendingAction.
     */
    public final int action;
    public final ConfirmDialog host;

    public ActionClickListener(ConfirmDialog host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                host.dismissInternal(false, false, false);
                break;
            }
            default: {
                host.dismissInternal(false, false, false);
                // pendingAction is read after the dismiss call, so that call must leave the field
                // unchanged.
                switch (host.pendingAction) {
                    case 0: {
                        ((History) host.requireActivity()).deleteItems();
                        break;
                    }
                    case 1: {
                        final FileManager fileManager = (FileManager) host.requireActivity();
                        fileManager.setSelectionMode(false);
                        final FileFolder currentFolder = fileManager.currentFolder;
                        // The loop runs from the last index down, so removing entry index never
                        // shifts entries not yet visited. For example, with entries 1 and 3
                        // selected, removing 3 first leaves 1 where it was, and notifyItemRemoved
                        // gets the right position for each.
                        for (int index = currentFolder.size() - 1; index >= 0; --index) {
                            final FileItem item = currentFolder.get(index);
                            if (item.selected) {
                                final File file = new File(item.path);
                                tryDelete:
                                {
                                    if (file.exists()) {
                                        // The code treats type 0 as a folder. When the kind on
                                        // disk differs from the item's type, nothing is deleted
                                        // and control falls to the reset below.
                                        if (file.isDirectory() != (item.type == 0)) {
                                            break tryDelete;
                                        }
                                        if (file.isDirectory()) {
                                            // The listed names are protected only while
                                            // folderStack holds at most one entry. Deeper folders
                                            // with the same names are removed in full.
                                            if (fileManager.folderStack.size() <= 1) {
                                                final String name = file.getName();
                                                // Built-in top-level folders are emptied instead of removed
                                                if (name.equals("archive") || name.equals("performer") || name.equals("functions") || name.equals("constants") || name.equals("variables") || name.equals("notebook") || name.equals("converter") || name.equals("themes") || name.equals("colors") || name.equals("history") || name.equals("summary")) {
                                                    if (file.exists() && file.isDirectory()) {
                                                        final File[] listFiles = file.listFiles();
                                                        if (listFiles != null) {
                                                            for (final File file2 : listFiles) {
                                                                if (file2.isDirectory()) {
                                                                    FileManager.deleteRecursively(file2);
                                                                }
                                                                else {
                                                                    file2.delete();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The protected folder stays in the list and is only
                                                    // deselected. The holder is null when its row is not
                                                    // bound, such as when it is scrolled off screen. In
                                                    // that case only the flag is cleared.
                                                    final FileViewHolder holder = (FileViewHolder) fileManager.recyclerView.findViewHolderForAdapterPosition(index);
                                                    if (holder != null) {
                                                        holder.itemView.setBackgroundColor(0);
                                                    }
                                                    item.selected = false;
                                                    continue;
                                                }
                                            }
                                            FileManager.deleteRecursively(file);
                                            currentFolder.remove(index);
                                            fileManager.adapter.notifyItemRemoved(index);
                                            continue;
                                        }
                                        // A plain file leaves the list only when delete() reports
                                        // success.
                                        if (file.delete()) {
                                            currentFolder.remove(index);
                                            fileManager.adapter.notifyItemRemoved(index);
                                            continue;
                                        }
                                    }
                                }
                                // Control reaches here when the file is missing, its kind does not
                                // match, or deleting a plain file fails. Selections at lower
                                // indexes are left unprocessed, and the listener returns after
                                // resetToRoot.
                                fileManager.selectionMode = false;
                                fileManager.resetToRoot();
                                return;
                            }
                        }
                        break;
                    }
                    case 2:
                    case 3: {
                        final FragmentActivity activity = host.requireActivity();
                        final int mode = host.pendingAction;
                        final AppSettings appSettings = (AppSettings) activity;
                        final SharedPreferences preferences = appSettings.preferences;
                        // The settings activity stops listening before preferences change and the
                        // process ends.
                        if (preferences != null) {
                            preferences.unregisterOnSharedPreferenceChangeListener(appSettings);
                        }
                        if (mode == 3) {
                            // commit() writes at once, so the cleared values are stored before the
                            // process exits below.
                            MyApp.preferences.edit().clear().commit();
                        }
                        final Intent launchIntentForPackage = MyApp.instance.getPackageManager().getLaunchIntentForPackage(MyApp.instance.getPackageName());
                        // A new task is started for the launcher component, and then exit(0) ends
                        // the current process. The relaunch therefore begins in a fresh process.
                        MyApp.instance.startActivity(Intent.makeRestartActivityTask(launchIntentForPackage.getComponent()));
                        Runtime.getRuntime().exit(0);
                        break;
                    }
                    case 4: {
                        host.requireActivity().startActivity(new Intent(host.requireContext(), AppSettings.class));
                        break;
                    }
                }
                break;
            }
        }
    }
}
