/*
 * Shows the "archive" table as a two-level list: top-level rows (page 0) are pages whose content
 * column holds a type number, and each page's own rows are entries. Opening a page reloads the
 * list with its entries, and opening an entry adds an editor fragment picked by the page type,
 * recorded in mode. Static fields such as currentId, currentType, selectedPosition and
 * latestPosition keep the position in this hierarchy across activity recreation and are shared
 * with dialogs, the file picker and the backup code. The Back key steps out one level at a time:
 * from an editor to its page, then from a page to the top-level list.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BackKeyHelper;
import unnamed.BackupBuilder;
import unnamed.BackupExporter;
import androidx.fragment.app.Fragment;
import unnamed.BookmarksDialog;
import unnamed.Callback;
import unnamed.ClickDispatcher2;
import unnamed.ColorSchemeDialog;
import unnamed.ContextMenuHandler;
import unnamed.EntryDialog;
import unnamed.DatabaseHolder;
import unnamed.DelayedAction;
import unnamed.ItemTouchHelperCallback;
import unnamed.DisplayHelper;
import unnamed.HostActivity;
import unnamed.InfoDialog;
import unnamed.InputHandlerBase;
import unnamed.NotepadFragment;
import unnamed.NotepadSettingsDialog;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ScrollDispatcher;
import unnamed.NoteDialog;
import unnamed.TextResultListener;
import unnamed.TextUtil;
import unnamed.Messages;
import unnamed.ToastHelper;
import unnamed.CellEditFragment;

/**
 * The list contents live in the shared DatabaseHolder.cursor, and titles mirrors that cursor's
 * column 1, so any reload of the cursor must be followed by rebuilding titles (loadEntries) before
 * adapter positions are trusted.
 */
public class Archive extends HostActivity implements TextResultListener {
    /**
     * Set when onCreate runs during a recreation; while set, onSaveInstanceState writes nothing,
     * and the next onCreate ignores any bundle, clears the flag and keeps the static state.
     */
    public static boolean suppressRestore;
    /**
     * Adapter index of the highlighted row, or -1 for none; static so it survives the activity
     * being rebuilt, and also saved under "position".
     */
    public static int selectedPosition = -1;
    /**
     * Set by loadEntries to the index of the row with the largest column-5 value, or -1; addEntry
     * reuses it as the row count of the page it inserts into.
     */
    public static int latestPosition;
    /**
     * The row a dragged entry is dropped on; set while the drag moves it.
     */
    public static int targetPosition;
    /**
     * Read in onRestart: 1 reloads only the cursor, 2 also rebuilds titles; any other value does
     * nothing. Cleared in onCreate and onRestart.
     */
    public static int pendingAction;
    /**
     * Type number of the open page, read from that page's content column; 0 at the top level.
     */
    public static int currentType;
    /**
     * _id of the open page; 0 means the top-level list of pages is shown.
     */
    public static long currentId;
    /**
     * Row that a create, restore or backup acts on: createEntry stores the new page id here,
     * addEntry the page that receives the entry, and the menus the page being restored or
     * exported.
     */
    public static long targetId;
    /**
     * Titles in cursor order, so an index here is also an adapter position and a cursor position.
     */
    public final ArrayList titles = new ArrayList<>();
    public String title;
    public Toolbar toolbar;
    public RecyclerView list;
    public ResultLauncher launcher;
    public ArchiveAdapter adapter;
    /**
     * mode is 0 with no editor open, 1 for Performer, 2 for CellEditFragment and 3 for
     * NotepadFragment; rowId is the _id of the entry handed to that editor.
     */
    public int editingPosition, mode, lastOpened, rowId;
    /**
     * selectionActive marks inline editing on the row at editingPosition; endEditing clears it and
     * hides closeButton.
     */
    public boolean touchActive, selectionActive;
    public ImageButton closeButton;
    public InputHandlerBase actionHandler;
    public float downX, downY;
    public ArchiveItemHolder selectedItem;
    public ItemTouchHelper touchHelper;

    /**
     * Types 2, 6 and 7 make NoteDialog.newInstance get 3 instead of 2 as its second argument when
     * an entry is created or renamed.
     */
    public static boolean isSymbolType(int entryType) {
        return entryType == 2 || entryType == 6 || entryType == 7;
    }

    /**
     * Top-level pages are capped at 30. The new page goes to position equal to the current count
     * with page 0, its label as title and the type number as text in content. Example: with 29
     * pages it is inserted at position 29; with 30 nothing is inserted.
     */
    public static boolean createEntry(CharSequence label, int type) {
        int count = DatabaseHolder.countEntries(0L);
        // The assignment runs only when count is below 30, so targetId keeps its old value when
        // the cap is hit.
        if (count < 30 && (targetId = DatabaseHolder.insertEntry(count, 0L, (String) label, DisplayHelper.intToString(type))) > 0L) {
            return true;
        }
        // Reached both when the cap is hit and when the insert returns no positive id.
        ToastHelper.show(null, R.string.no_room);
        return false;
    }

    /**
     * Gives the kind string passed to the file picker and to backup export; type 0 and every
     * unlisted type map to "archive".
     */
    public static String typeToName(int type) {
        switch (type) {
            case 1:
                return "performer";
            case 2:
                return "functions";
            case 6:
                return "constants";
            case 7:
                return "variables";
            case 10:
                return "notebook";
            default:
                return "archive";
        }
    }

    /**
     * Maps a type to categoryNames: 1, 2, 6, 7 and 10 to indices 0 to 4, and 20, 21, 22 to 5, 6,
     * 7; any other type gets an empty label. addEntry uses it to title a page it creates.
     */
    public static CharSequence typeLabel(int type) {
        switch (type) {
            case 1:
                return InputHandlerBase.categoryNames[0];
            case 2:
                return InputHandlerBase.categoryNames[1];
            case 6:
                return InputHandlerBase.categoryNames[2];
            case 7:
                return InputHandlerBase.categoryNames[3];
            case 10:
                return InputHandlerBase.categoryNames[4];
            case 20:
                return InputHandlerBase.categoryNames[5];
            case 21:
                return InputHandlerBase.categoryNames[6];
            case 22:
                return InputHandlerBase.categoryNames[7];
            default:
                return "";
        }
    }

    /**
     * Stores an entry of the given type. Constants and variables whose title already exists are
     * updated in place; otherwise the entry goes to the first page of that type holding fewer than
     * 30 entries, and a new page is created when none has room.
     */
    public static boolean addEntry(int type, String title, String content) {
        if (type == 6 || type == 7) {
            // an existing constant or variable with this title is updated in place
            Cursor cursor = DatabaseHolder.db.rawQuery("SELECT _id,content,page FROM archive WHERE title=? AND page IN (SELECT _id FROM archive WHERE page=0 AND content=?) ORDER BY position LIMIT 1",
                    DatabaseHolder.selectionArgs(title, DisplayHelper.intToString(type)));
            // The query matches only entries inside top-level pages whose content is this type,
            // and takes the one with the lowest position.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String value;
                if (type == 7) {
                    value = content;
                } else {
                    value = cursor.getString(1);
                }
                boolean result = true;
                // A variable records its new value in the assistant table every time; a constant
                // records its previous value, and only when DisplayHelper.hasContent accepts it.
                // Example: a constant going from "5" to "6" stores "5", then content becomes "6".
                if (type == 7 || DisplayHelper.hasContent(value)) {
                    result = DatabaseHolder.insertRow(new String[]{"assistant", value, String.valueOf(id), value}) > 0L;
                }
                // Column selector 0 here writes the content, while onTextResult uses 1 to write
                // the title.
                DatabaseHolder.updateColumn(0, id, content);
                cursor.close();
                return result;
            }
            cursor.close();
        }
        // Both fields are reset first so that "no page found" reads as targetId 0 after the loop.
        long[] pages = DatabaseHolder.pagesOfType(type);
        targetId = 0L;
        latestPosition = 0;
        for (long page : pages) {
            // latestPosition takes each page's entry count in turn and keeps the value from the
            // page chosen. Example: pages with 30 and 12 entries select the second page, and the
            // entry is inserted at position 12.
            if ((latestPosition = DatabaseHolder.countEntries(page)) < 30) {
                targetId = page;
                break;
            }
        }
        // createEntry sets targetId to the new page; it fails when 30 pages already exist, and the
        // entry is then dropped.
        if (targetId == 0L) {
            if (!createEntry(typeLabel(type), type)) {
                return false;
            }
            latestPosition = 0;
        }
        int id = DatabaseHolder.insertEntry(latestPosition, targetId, title, content);
        if (id > 0) {
            // A newly added variable also gets its first value recorded, matching the update path
            // above.
            if (type == 7) {
                DatabaseHolder.insertRow(new String[]{"assistant", content, String.valueOf(id), content});
            }
            return true;
        }
        return false;
    }

    static {
        // Runs once when the class is loaded, before any Archive instance exists.
        Performer.applyTextSizes(MyApp.preferences, 0);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The locale is applied to the base context before it is attached, so resources loaded
        // afterwards follow it.
        MyApp.refreshLocale(base);
        super.attachBaseContext(base);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on release: a cancelled release is swallowed; otherwise an open editor
        // is closed, an open page returns to the top-level list, and only at the top level does
        // the default handling run.
        int code = event.getKeyCode();
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN) {
            if (action == KeyEvent.ACTION_UP && code == KeyEvent.KEYCODE_BACK) {
                if (event.isCanceled()) {
                    return true;
                }
                // Clears the flag that the press branch may have set, so each completed release
                // clears it.
                First.backPending = false;
                if (mode != 0) {
                    actionHandler.close(true);
                } else {
                    if (currentId == 0) {
                        return super.dispatchKeyEvent(event);
                    }
                    // Inline editing is ended before the list changes, so editingPosition never
                    // points into the list being replaced.
                    endEditing();
                    currentType = 0;
                    currentId = 0;
                    // Reloading the top level recomputes latestPosition, so the list scrolls to
                    // the most recent page; selectedPosition may become -1 if no page has a
                    // positive column-5 value.
                    loadEntries(0L);
                    list.scrollToPosition(selectedPosition = latestPosition);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_BACK) {
            // A held key repeats; only the first repeat triggers the long-press action, and every
            // repeat is consumed.
            if (event.getRepeatCount() > 0) {
                if (event.getRepeatCount() == 1) {
                    BackKeyHelper.onLongPress(this);
                }
                return true;
            }
            // On devices flagged by DisplayHelper.isBuggyDevice a DelayedAction is posted with a
            // 600 delay and backPending is set; the release branch clears it again.
            if (DisplayHelper.isBuggyDevice) {
                DisplayHelper.postCallback(
                        600,
                        1,
                        new DelayedAction(
                                3,
                                this
                        )
                );
                First.backPending = true;
            }
        } else if ((code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN) && mode > 0 && actionHandler.handleVolumeKey(code)) {
            // Volume keys reach the editor only while one is open, and fall through to the default
            // handling when it declines them.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Group ids drive visibility in onPrepareOptionsMenu.
        menu.add(-4, -1, 0, "")
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setIcon(R.drawable.ic_bookmarks_24);
        // Create (group -1) and Restore (group -1) share visibility, as do Info and Backup (group
        // -2).
        menu.add(-1, -2, 0, R.string.create);
        menu.add(-2, -3, 0, R.string.info);
        menu.add(-3, -4, 0, R.string.settings);
        menu.add(-2, -5, 0, R.string.backup);
        menu.add(-1, -6, 0, R.string.restore);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The menu groups are shown only with no editor or with Performer open (mode 0 or 1).
        boolean isActive = (mode == 0 || mode == 1);
        // Bookmarks appear when rows are loaded or a page is open, even an empty one.
        menu.setGroupVisible(
                -4,
                isActive &&
                        (DatabaseHolder.count > 0 || currentId != 0)
        );
        // Create and Restore hide once the count reaches 30, the same cap that createEntry and
        // addEntry enforce.
        menu.setGroupVisible(
                -1,
                isActive &&
                        DatabaseHolder.count < 30
        );
        menu.setGroupVisible(
                -2,
                isActive &&
                        DatabaseHolder.count != 0
        );
        // Notepad settings apply only inside a page of type 10.
        menu.setGroupVisible(-3, isActive && currentType == 10);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        String value;
        switch (item.getItemId()) {
            // Restore reads a file of the kind named here; inside a page, targetId is set to that
            // page before the picker opens.
            case -6:
                if (currentId == 0) {
                    value = "archive";
                    // A row's restore (context item 2) leaves that page's type behind.
                    currentType = 0;
                } else {
                    targetId = currentId;
                    value = typeToName(currentType);
                }
                FileSelector.showFilePicker(this, value);
                break;
            // Backup at the top level walks every page in the cursor and appends each with its
            // type from column 2; a newline goes between entries but not after the last. The
            // heading is the archive label plus the page count. The item is visible only when the
            // count is nonzero, so the cursor has a first row.
            case -5: {
                if (currentId == 0) {
                    BackupBuilder backup = new BackupBuilder(this, DatabaseHolder.cursor, "archive");
                    StringBuilder text = (StringBuilder) backup.builder;
                    Cursor cursor = (Cursor) backup.cursor;
                    cursor.moveToFirst();
                    Archive activity = (Archive) backup.activity;
                    String heading = activity.getString(R.string.archive) + " " + cursor.getCount();
                    boolean hasNext;
                    do {
                        long id = cursor.getInt(0);
                        String entryTitle = cursor.getString(1);
                        backup.appendEntry(cursor.getInt(2), id, entryTitle);
                        hasNext = cursor.moveToNext();
                        if (hasNext) {
                            text.append('\n');
                        }
                    } while (hasNext);
                    BackupExporter.export(activity, heading, text.toString(), (String) backup.type);
                } else {
                    // Inside a page the page itself is exported once, under its title and with its
                    // type's kind string.
                    targetId = currentId;
                    BackupBuilder backup = new BackupBuilder(this, DatabaseHolder.cursor, typeToName(currentType));
                    String entryTitle = title;
                    backup.appendEntry(currentType, targetId, entryTitle);
                    BackupExporter.export((Archive) backup.activity, entryTitle, ((StringBuilder) backup.builder).toString(), (String) backup.type);
                }
                break;
            }
            case -4:
                new NotepadSettingsDialog().show(getSupportFragmentManager(), "notepad_settings");
                break;
            // Info for the selected row shows its creation time from column 6. At the top level it
            // adds the page's entry count and, only when that is above 0, its history count;
            // inside a page it counts assistant rows whose by_id is that entry. Totals follow for
            // the whole view.
            case -3:
                int count = 0;
                int profileId;
                StringBuilder builder = DisplayHelper.clearBuilder();
                if (selectedPosition != -1) {
                    DatabaseHolder.cursor.moveToPosition(selectedPosition);
                    profileId = DatabaseHolder.cursor.getInt(0);
                    builder.append(getText(R.string.date_of_creation))
                            .append('\n')
                            .append(DisplayHelper.formatTime(DatabaseHolder.cursor.getLong(6)))
                            .append('\n');
                    if (currentId == 0) {
                        count = DatabaseHolder.countEntries(profileId);
                        builder.append(getText(R.string.total_entries))
                                .append(count)
                                .append('\n');
                        if (count > 0) {
                            count = DatabaseHolder.countHistory(profileId);
                        }
                    } else {
                        // For an unselected list (selectedPosition -1) this per-row section is
                        // skipped entirely.
                        count = DatabaseHolder.countRows(
                                "assistant WHERE by_id=" + profileId
                        );
                    }
                    builder.append(getText(R.string.entries_in_history))
                            .append(count)
                            .append('\n');
                }
                if (currentId == 0) {
                    builder.append(getText(R.string.occupied_cells))
                            .append(DatabaseHolder.count)
                            .append('\n')
                            .append(getText(R.string.total_entries))
                            .append(DatabaseHolder.countRows("archive") - DatabaseHolder.count)
                            .append('\n');
                    // Rows in archive minus top-level pages gives the entry total. Example: 40
                    // rows with 4 pages reports 36 entries.
                    count = DatabaseHolder.countRows("assistant");
                } else {
                    builder.append(getText(R.string.total_entries))
                            .append(DatabaseHolder.count)
                            .append('\n');
                    count = DatabaseHolder.countHistory((int) currentId);
                }
                builder.append(getText(R.string.total_in_history)).append(count);
                new InfoDialog(builder.toString())
                        .show(getSupportFragmentManager(), "1");
                break;
            // At the top level a page is created through EntryDialog; inside a page an entry is
            // named through NoteDialog and stored in onTextResult.
            case -2:
                if (currentId == 0) {
                    new EntryDialog().show(getSupportFragmentManager(), "0");
                } else {
                    NoteDialog.newInstance(0, isSymbolType(currentType) ? 3 : 2, 2, "")
                            .show(getSupportFragmentManager(), "title");
                }
                break;
            case -1:
                new BookmarksDialog().show(getSupportFragmentManager(), "10");
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // During a recreation nothing below runs, not even setContentView; the flag makes the next
        // onCreate keep the static state instead of a bundle.
        if (MyApp.activityCallbacks.recreating) {
            suppressRestore = true;
            return;
        }
        // A fresh start keeps the static page and position; only the title is re-read, and
        // stringForQuery throws SQLiteDoneException when the row is gone, which leaves an empty
        // title.
        if (savedInstanceState == null || suppressRestore) {
            suppressRestore = false;
            if (currentId != 0) {
                String queryResult;
                try {
                    queryResult = DatabaseUtils.stringForQuery(DatabaseHolder.db, "SELECT title FROM archive WHERE _id=" + currentId, null);
                } catch (SQLiteDoneException exception) {
                    queryResult = "";
                }
                title = queryResult;
            }
        } else {
            // Type, mode and title are saved only for an open page, so they are read back only
            // when currentId is nonzero.
            currentId = savedInstanceState.getLong("_id");
            selectedPosition = savedInstanceState.getInt("position");
            if (currentId != 0) {
                currentType = savedInstanceState.getInt("0");
                mode = savedInstanceState.getInt("1");
                title = savedInstanceState.getString("2");
            }
        }
        pendingAction = 0;
        setContentView(R.layout.archive);
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        toolbar.setBackgroundColor(ColorSchemeDialog.colorState.toolbarColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ClickDispatcher2(3, this));
        FrameLayout recyclerWrapper = findViewById(R.id.frame);
        RecyclerView view = findViewById(android.R.id.list);
        list = view;
        view.addItemDecoration(
                new DividerItemDecoration(
                        this, DividerItemDecoration.VERTICAL
                )
        );
        adapter = new ArchiveAdapter(this);
        view.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(this));
        // attach the swipe/drag helper to the list
        touchHelper.attachToRecyclerView(view);
        // The touch listener gets the frame that also hosts the Notepad and cell editors.
        view.addOnItemTouchListener(new ArchiveTouchListener(this, recyclerWrapper));
        view.addOnScrollListener(new ScrollDispatcher(0, this));
        registerForContextMenu(list);
        list.setOnCreateContextMenuListener(new ContextMenuHandler(0, this));
        // Loading sets latestPosition, which the scroll below falls back to when no row was
        // selected.
        loadEntries(currentId);
        if (selectedPosition != -1) {
            list.scrollToPosition(selectedPosition);
        } else if (latestPosition != -1) {
            selectedPosition = latestPosition;
            list.scrollToPosition(selectedPosition);
        }
        // registerForActivityResult has to be called while the activity is being created, so the
        // launcher is built here and not on demand.
        launcher = new ResultLauncher(registerForActivityResult(new ResultContract(1), new ResultCallback(3, this)));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Nothing is written, not even by super, so the recreated activity sees an empty bundle.
        if (suppressRestore) {
            return;
        }
        bundle.putLong("_id", currentId);
        bundle.putInt("position", selectedPosition);
        if (currentId != 0) {
            bundle.putInt("0", currentType);
            bundle.putInt("1", mode);
            bundle.putCharSequence("2", title);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only an open editor takes a value handed over by Calc.
        if (mode != 0) actionHandler.handleIntent(intent, intent.getIntExtra("1", 0));
        super.onNewIntent(intent);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus ends inline editing; an open editor is told about every focus change.
        if (!hasFocus) {
            endEditing();
        }
        if (mode != 0) {
            actionHandler.handleFocusChange(hasFocus);
        }
    }

    @Override
    public final void onRestart() {
        // Runs before the activity is visible again, so the list reflects changes made while it
        // was stopped.
        switch (pendingAction) {
            case 1:
                DatabaseHolder.loadPage(currentId);
                break;
            case 2:
                loadEntries(currentId);
                break;
            default:
                break;
        }
        pendingAction = 0;
        super.onRestart();
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        CharSequence charSequence;
        int type;
        CharSequence query;
        // While an editor is open every context item belongs to it.
        if (mode != 0) {
            actionHandler.handleContextItem(item);
            return true;
        }
        switch (item.getItemId()) {
            // At the top level, editing a page opens EntryDialog preset to the index of its type
            // in {1, 2, 6, 7, 10, 15}; a type not in the table gets 5. Example: type 7 gives 3,
            // type 20 gives 5. Inside a page the entry is renamed through NoteDialog.
            case 0:
                if (currentId == 0) {
                    charSequence = (CharSequence) titles.get(selectedPosition);
                    if (currentId == 0) {
                        DatabaseHolder.cursor.moveToPosition(selectedPosition);
                        type = DatabaseHolder.cursor.getInt(2);
                    } else {
                        type = currentType;
                    }
                    CharSequence[] labels = InputHandlerBase.categoryNames;
                    int createMode = 0;
                    int[] entryTypes = {1, 2, 6, 7, 10, 15};
                    for (int i = 0; ; i++) {
                        if (i >= 6) {
                            createMode = 5;
                            break;
                        }
                        if (type == entryTypes[i]) {
                            break;
                        }
                        createMode++;
                    }
                    int entryId = DatabaseHolder.idAt(selectedPosition);
                    EntryDialog dialog = new EntryDialog(0);
                    dialog.originalName = charSequence;
                    dialog.selectedType = createMode;
                    dialog.originalMode = createMode;
                    dialog.entryId = entryId;
                    dialog.editing = true;
                    dialog.show(getSupportFragmentManager(), "0");
                } else {
                    query = (CharSequence) titles.get(selectedPosition);
                    NoteDialog.newInstance(
                            0,
                            isSymbolType(currentType) ? 3 : 2,
                            3,
                            query.toString()
                    ).show(getSupportFragmentManager(), "title");
                }
                break;
            // At the top level the selected page is exported whole; inside a page a single entry
            // is exported as its title and content, each wrapped in ❮ and ❯, with null content
            // written as empty.
            case 1:
                if (currentId == 0) {
                    targetId = DatabaseHolder.idAt(selectedPosition);
                    BackupBuilder backup = new BackupBuilder(this, DatabaseHolder.cursor, "archive");
                    String entryTitle = (String) titles.get(selectedPosition);
                    long id = DatabaseHolder.idAt(selectedPosition);
                    int entryType;
                    if (currentId == 0) {
                        DatabaseHolder.cursor.moveToPosition(selectedPosition);
                        entryType = DatabaseHolder.cursor.getInt(2);
                    } else {
                        entryType = currentType;
                    }
                    backup.appendEntry(entryType, id, entryTitle);
                    BackupExporter.export((Archive) backup.activity, entryTitle, ((StringBuilder) backup.builder).toString(), (String) backup.type);
                } else {
                    Cursor cursor = DatabaseHolder.cursor;
                    String typeName = typeToName(currentType);
                    StringBuilder builder = DisplayHelper.clearBuilder();
                    cursor.moveToPosition(selectedPosition);
                    builder.append('\u276e').append(cursor.getString(1)).append('\u276f').append('\u276e');
                    String content = cursor.getString(2);
                    builder.append(content == null ? "" : content).append('\u276f');
                    BackupExporter.export(this, cursor.getString(1), builder.toString(), typeName);
                }
                break;
            // currentType is overwritten with the selected page's type so the picker gets that
            // page's kind; the Restore menu item later resets it at the top level.
            case 2:
                targetId = DatabaseHolder.idAt(selectedPosition);
                FileSelector.showFilePicker(
                        this,
                        typeToName(currentType = DatabaseHolder.cursor.getInt(2))
                );
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onTextResult(CharSequence title, int type) {
        ArrayList titles = this.titles;
        int opened = 1;
        String str;
        switch (type) {
            // Inside a page a new entry with null content is inserted at the end, the cursor
            // reloaded, the title appended and the entry opened. At the top level nothing is
            // inserted here: the cursor is reloaded, the title appended and the new last row
            // selected. Example: a page with 5 entries gets the new one at position 5.
            case 2:
                str = title.toString();
                if (currentId == 0) opened = 0;
                int position = DatabaseHolder.count;
                if (opened != 0) {
                    DatabaseHolder.insertEntry(
                            position,
                            currentId,
                            str,
                            null);
                }
                // The cursor is reloaded before openEntry, which reads the new row's _id and
                // columns from it.
                DatabaseHolder.loadPage(currentId);
                titles.add(str);
                if (opened != 0) {
                    openEntry(position);
                } else {
                    selectPosition(position);
                }
                adapter.notifyItemInserted(position);
                list.scrollToPosition(position);
                break;
            case 8:
                actionHandler.handleText(title);
                break;
            // Renames the selected row in the database (column selector 1) and in titles, then
            // redraws just that row.
            case 3:
                str = title.toString();
                DatabaseHolder.updateColumn(
                        1,
                        DatabaseHolder.idAt(selectedPosition),
                        str
                );
                titles.set(selectedPosition, str);
                adapter.notifyItemChanged(selectedPosition);
                ToastHelper.show(null, R.string.saved);
                break;
        }
    }

    /**
     * Marks the row as opened, then either enters the page (top level) or, inside a page with no
     * editor open, adds the editor for the entry. Inside a page with an editor already open only
     * the mark is done.
     */
    public final void openEntry(int i) {
        DatabaseHolder.markOpened(
                rowId = DatabaseHolder.idAt(i)
        );
        // Entering a page copies its title and type from the top-level cursor before loadEntries
        // replaces that cursor.
        if (currentId == 0) {
            title = (String) titles.get(i);
            currentType = DatabaseHolder.cursor.getInt(2);
            currentId = rowId;
            // rowId marks an open editor, whose view covers the list, so a page leaves it clear.
            rowId = 0;
            loadEntries(currentId);
            // selectedPosition is set directly rather than through selectPosition;
            // notifyDataSetChanged then redraws every row.
            selectedPosition = latestPosition;
            if (selectedPosition > -1) {
                list.scrollToPosition(selectedPosition);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Types 1 and 2 add Performer over android.R.id.content, the whole window; 6 and 7 add
        // CellEditFragment and every other type NotepadFragment into the list frame. The bundle
        // carries the title, content (null as empty), column 8 as "settings", the entry id and the
        // type.
        if (mode == 0) {
            selectPosition(i);
            CharSequence[] labels = InputHandlerBase.categoryNames;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Bundle bundle = new Bundle();
            bundle.putString("2", (String) titles.get(selectedPosition));
            DatabaseHolder.cursor.moveToPosition(selectedPosition);
            String content = DatabaseHolder.cursor.getString(2);
            Callback[] callbacks = DisplayHelper.messageCallbacks;
            bundle.putString("content", content == null ? "" : content);
            bundle.putLong("settings", DatabaseHolder.cursor.getLong(8));
            int type = currentType;
            Fragment frameworkFragment;
            if (type != 1 && type != 2) {
                if (type != 6 && type != 7) {
                    mode = 3;
                    frameworkFragment = new NotepadFragment();
                    transaction.add(R.id.frame, frameworkFragment, "notebook");
                } else {
                    mode = 2;
                    frameworkFragment = new CellEditFragment();
                    transaction.add(R.id.frame, frameworkFragment, "variables");
                }
            } else {
                mode = 1;
                frameworkFragment = new Performer();
                transaction.add(android.R.id.content, frameworkFragment, "performer");
            }
            bundle.putInt("0", rowId);
            bundle.putInt("1", currentType);
            frameworkFragment.setArguments(bundle);
            // Being on the back stack lets the editor be popped when it is closed.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Does nothing unless inline editing is active.
     */
    public final void endEditing() {
        if (selectionActive) {
            selectionActive = false;
            // The row is redrawn so its inline editing state is cleared.
            adapter.notifyItemChanged(editingPosition);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the highlight by touching only the view holders currently on screen; selecting the
     * already selected index does nothing.
     */
    public final void selectPosition(int i) {
        int previous = selectedPosition;
        if (i != previous) {
            ArchiveItemHolder holder = (ArchiveItemHolder) list.findViewHolderForAdapterPosition(previous);
            if (holder != null) {
                holder.itemView.setHighlighted(false);
            }
            selectedPosition = i;
            holder = (ArchiveItemHolder) list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.itemView.setHighlighted(true);
            }
        }
    }

    /**
     * Reloads the cursor for page id, rebuilds titles and sets latestPosition to the first row
     * with the largest column-5 value. Example: values 5, 9, 9, 2 give position 1, since only a
     * strictly greater value replaces the best; all values 0 or an empty page give -1.
     */
    public final void loadEntries(long id) {
        int position;
        DatabaseHolder.loadPage(id);
        long timestamp = 0L;
        Cursor cursor = DatabaseHolder.cursor;
        titles.clear();
        if (cursor.moveToFirst()) {
            position = -1;
            do {
                long entryTime = cursor.getLong(5);
                if (entryTime > timestamp) {
                    position = cursor.getPosition();
                    timestamp = entryTime;
                }
                titles.add(cursor.getString(1));
            } while (cursor.moveToNext());
        } else {
            position = -1;
        }
        latestPosition = position;
        updateTitle();
    }

    public final void updateTitle() {
        if (currentId == 0) {
            setTitle(R.string.archive);
        } else {
            setTitle(title);
        }
    }

    /**
     * The first argument is a page _id: when it differs from the open page, that page is loaded,
     * and its content column, read as the type, becomes currentType. Then the cursor is scanned
     * for the row whose _id is targetId, which is selected, scrolled to and opened if asked.
     */
    public final void showRecord(int type, int targetId, boolean openEntry) {
        if (type != currentId) {
            Cursor cursor = DatabaseHolder.db.query("archive", new String[]{"_id", "title", "content"}, TextUtil.join(type, "_id="), null, null, null, null);
            cursor.moveToFirst();
            DatabaseHolder.markOpened(cursor.getInt(0));
            currentId = type;
            loadEntries(currentId);
            title = cursor.getString(1);
            updateTitle();
            // In this query column 2 is content, which holds a page's type number.
            currentType = cursor.getInt(2);
            cursor.close();
            adapter.notifyDataSetChanged();
        }

        Cursor cursor = DatabaseHolder.cursor;
        cursor.moveToFirst();
        while (true) {
            if (cursor.getInt(0) == targetId) {
                break;
            }
            if (!cursor.moveToNext()) {
                break;
            }
        }
        selectPosition(cursor.getPosition());
        list.scrollToPosition(selectedPosition);
        if (openEntry) {
            openEntry(selectedPosition);
        }
    }

    /**
     * Any requested theme is replaced by the one from the colour scheme.
     */
    @Override
    public final void setTheme(int themeId) {
        super.setTheme(ColorSchemeDialog.themeStyle);
    }

    @Override
    public final void onDestroy() {
        // Nulling the shared cursor marks it closed for any code that checks it afterwards.
        if (DatabaseHolder.cursor != null) {
            DatabaseHolder.cursor.close();
            DatabaseHolder.cursor = null;
        }
        super.onDestroy();
    }

    /**
     * Ends inline editing whenever the list frame requests a new layout. The first call only
     * caches the activity from the context, so that call ends nothing.
     */
    public static class RecyclerViewWrapper extends FrameLayout {
        public Archive activity;

        public RecyclerViewWrapper(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override
        public final void requestLayout() {
            Archive activity = this.activity;
            if (activity == null) {
                this.activity = (Archive) getContext();
            } else {
                activity.endEditing();
            }
            super.requestLayout();
        }
    }

    public static class SelectableItem extends AppCompatTextView {
        /**
         * Mirrors the last value passed to setHighlighted.
         */
        public boolean highlighted;

        public SelectableItem(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        /**
         * Highlight uses the scheme's selection color; otherwise the background is cleared.
         */
        public final void setHighlighted(boolean highlight) {
            highlighted = highlight;
            if (highlight) {
                setBackgroundColor(ColorSchemeDialog.colorState.selectionColor);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
