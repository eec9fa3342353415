package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseBooleanArray;

/**
 * The app's one SQLite database and the shared objects used with it. Pages of the archive are rows
 * with page 0 whose content holds the type code; entries point at their page. The assistant table
 * keeps the history of each entry (by_id), calc the calculation log, memory the 16 cells.
 */
public final class DatabaseHolder extends SQLiteOpenHelper {

    public static SQLiteDatabase database, db;

    /** Shared values and one-slot argument arrays; callers clear or overwrite them before use. */
    public static final ContentValues values = new ContentValues(), contentValues = values;
    public static final String[] args = new String[1], selectionArgs = new String[1], idArgs = new String[1],
            keyArgs = new String[1], whereArgs = new String[1], columns = new String[1];

    /** The rows of the open archive page, by position, and their number. */
    public static Cursor cursor;
    public static int count;

    /** Row limits of the calc and assistant tables (settings "calc" and "assistant") and the rows held. */
    public static int calcLimit = 500, assistantLimit = 500;
    public static int calcCount, assistantCount;

    /** The history History shows: 0 the calc log, 1 and 2 the assistant rows of the entry byId. */
    public static int historyMode, byId;

    /** The columns of an archive row that the column setters name by number. */
    public static final String[] archiveColumns = {"content", "title", "content", "page", "position", "note"};

    public DatabaseHolder(Context context) {
        super(context, "calc.db", null, 1);
    }

    /**
     * Opens the database of the app; called once the Application exists.
     */
    public static void open(Context context) {
        database = db = new DatabaseHolder(context).getWritableDatabase();
        calcCount = countRows("calc");
        assistantCount = countRows("assistant");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE archive(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, page INTEGER,"
                + " position INTEGER, time INTEGER, created INTEGER DEFAULT (CAST(strftime('%s','now') AS INTEGER)*1000),"
                + " note TEXT, settings INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE assistant(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, by_id INTEGER, note TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE calc(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, result TEXT, time INTEGER, note TEXT)");
        db.execSQL("CREATE TABLE memory(cell INTEGER PRIMARY KEY, value TEXT, note TEXT, backup TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE converter(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, category INTEGER, position INTEGER,"
                + " source INTEGER, target INTEGER, settings)");
        db.execSQL("CREATE TABLE units(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, epitome TEXT, category INTEGER,"
                + " unit INTEGER, position INTEGER, ratio TEXT, type INTEGER, settings, note TEXT)");
        db.execSQL("CREATE TABLE pick(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, epitome TEXT, category INTEGER,"
                + " source INTEGER, target INTEGER, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the 16 memory cells 0..15 that are not there yet.
     */
    public static void createMemoryRows() {
        for (int cell = 0; cell < 16; cell++) {
            database.execSQL("INSERT OR IGNORE INTO memory(cell) VALUES (?)", new Object[]{cell});
        }
    }

    public static String[] columnsOf(String... names) {
        return names;
    }

    public static String[] argsOf(String... args) {
        return args;
    }

    public static String[] selectionArgs(String... args) {
        return args;
    }

    /**
     * Counts the rows of a table; the text may go on with a WHERE clause.
     */
    public static int countRows(String table) {
        return (int) DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM " + table, null);
    }

    /** The position a new row takes at the end of the table. */
    public static int nextPosition(String table) {
        return countRows(table);
    }

    /** Entries of an archive page; page 0 counts the pages. */
    public static int countEntries(long page) {
        return (int) DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM archive WHERE page=?", new String[]{String.valueOf(page)});
    }

    /** History rows of the entries of a page. */
    public static int countHistory(long page) {
        return (int) DatabaseUtils.longForQuery(database,
                "SELECT COUNT(*) FROM assistant WHERE by_id IN (SELECT _id FROM archive WHERE page=?)", new String[]{String.valueOf(page)});
    }

    /**
     * Adds an archive row at the position under the page (0 for a new page) and returns its id, or
     * -1 when the insert failed.
     */
    public static int insertEntry(int position, long page, String title, String content) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("content", content);
        row.put("page", page);
        row.put("position", position);
        row.put("time", System.currentTimeMillis());
        return (int) database.insert("archive", null, row);
    }

    /** The ids of the pages of a type, in their order. */
    public static long[] pagesOfType(int type) {
        Cursor c = database.rawQuery("SELECT _id FROM archive WHERE page=0 AND content=? ORDER BY position", new String[]{String.valueOf(type)});
        long[] ids = new long[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            ids[i] = c.getLong(0);
        }
        c.close();
        return ids;
    }

    public static long[] listIds(int type) {
        return pagesOfType(type);
    }

    public static long[] getFolderIds(int type) {
        return pagesOfType(type);
    }

    /** The given columns of the rows of a page, by position. */
    public static Cursor query(long page, String[] columns) {
        return database.query("archive", columns, "page=?", new String[]{String.valueOf(page)}, null, null, "position");
    }

    public static Cursor queryById(long page, String[] columns) {
        return query(page, columns);
    }

    public static Cursor queryFolder(long page, String[] columns) {
        return query(page, columns);
    }

    /**
     * Opens the rows of a page (0 = the pages) as the shared cursor and counts them.
     */
    public static void loadPage(long page) {
        if (cursor != null) {
            cursor.close();
        }
        cursor = database.rawQuery("SELECT _id,title,content,page,position,time,created,note,settings FROM archive WHERE page=? ORDER BY position",
                new String[]{String.valueOf(page)});
        count = cursor.getCount();
    }

    public static void refresh(long page) {
        loadPage(page);
    }

    public static void notifyChanged(long page) {
        loadPage(page);
    }

    /** The id of the row at a position of the open page. */
    public static int idAt(int position) {
        cursor.moveToPosition(position);
        return cursor.getInt(0);
    }

    public static int pageOf(int position) {
        return idAt(position);
    }

    /** Stamps the row as opened now (column 5). */
    public static void markOpened(long id) {
        ContentValues row = new ContentValues();
        row.put("time", System.currentTimeMillis());
        database.update("archive", row, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Moves the rows after the position of the open page one place up, as the row at the position
     * is gone.
     */
    public static void shiftPages(int position, Cursor rows) {
        ContentValues row = new ContentValues();
        for (int i = position + 1; rows.moveToPosition(i); i++) {
            row.put("position", i - 1);
            database.update("archive", row, "_id=?", new String[]{rows.getString(0)});
        }
    }

    /**
     * Deletes the entry with its history from the open page and closes the gap.
     */
    public static void removePage(Cursor rows, long id, int position) {
        database.beginTransaction();
        assistantCount -= database.delete("assistant", "by_id=?", new String[]{String.valueOf(id)});
        database.delete("archive", "_id=?", new String[]{String.valueOf(id)});
        shiftPages(position, rows);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Sets a column of an archive row by its number in archiveColumns; true when the row was changed.
     */
    public static boolean updateColumn(int column, long id, String value) {
        ContentValues row = new ContentValues();
        row.put(archiveColumns[column], value);
        return database.update("archive", row, "_id=?", new String[]{String.valueOf(id)}) == 1;
    }

    public static void setValue(int column, long id, String value) {
        updateColumn(column, id, value);
    }

    public static void updateSetting(int column, long id, String value) {
        updateColumn(column, id, value);
    }

    public static void putRecord(int column, long id, String value) {
        updateColumn(column, id, value);
    }

    public static void update(int column, long id, String value) {
        updateColumn(column, id, value);
    }

    public static boolean saveProgram(int column, long id, String value) {
        return updateColumn(column, id, value);
    }

    /** Stores the settings number of an archive row (column 8). */
    public static void saveData(long id, long data) {
        ContentValues row = new ContentValues();
        row.put("settings", data);
        database.update("archive", row, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Adds a row to calc {"calc", content, result, note} or to assistant {"assistant", content,
     * by_id, note} with the time now; the oldest rows go when the table holds more than its limit.
     * Returns the new row id, or -1.
     */
    public static long insert(String[] record) {
        ContentValues row = new ContentValues();
        boolean calc = record[0].equals("calc");
        row.put("content", record[1]);
        row.put(calc ? "result" : "by_id", record[2]);
        row.put("note", record.length > 3 ? record[3] : null);
        row.put("time", System.currentTimeMillis());
        long id = database.insert(record[0], null, row);
        if (id != -1L) {
            if (calc) {
                if (++calcCount > calcLimit) {
                    calcCount -= trim("calc", calcCount - calcLimit);
                }
            } else if (++assistantCount > assistantLimit) {
                assistantCount -= trim("assistant", assistantCount - assistantLimit);
            }
        }
        return id;
    }

    private static int trim(String table, int rows) {
        return database.delete(table, "_id IN (SELECT _id FROM " + table + " ORDER BY _id LIMIT ?)", new String[]{String.valueOf(rows)});
    }

    public static long insertRow(String[] record) {
        return insert(record);
    }

    public static long insertRecord(String[] record) {
        return insert(record);
    }

    public static long buildRecord(String[] record) {
        return insert(record);
    }

    public static long log(String[] record) {
        return insert(record);
    }

    public static long record(String[] record) {
        return insert(record);
    }

    /** Sets the note of a calc row. */
    public static void updateNote(String note, long id) {
        ContentValues row = new ContentValues();
        row.put("note", note);
        database.update("calc", row, "_id=?", new String[]{String.valueOf(id)});
    }

    public static void saveRecord(String note, long id) {
        updateNote(note, id);
    }

    /** Sets the note (0) or the content (1) of an assistant row. */
    public static void updateAssistantNote(int column, long id, String value) {
        ContentValues row = new ContentValues();
        row.put(column == 0 ? "note" : "content", value);
        database.update("assistant", row, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The history that History shows: modes 1 and 2 the rows of the entry byId from assistant
     * (_id, content, note, time), else the calc log (_id, content, result, time, note); newest first.
     */
    public static Cursor queryHistory(int mode) {
        if (mode == 1 || mode == 2) {
            return database.rawQuery("SELECT _id,content,note,time FROM assistant WHERE by_id=? ORDER BY _id DESC",
                    new String[]{String.valueOf(byId)});
        }
        return database.rawQuery("SELECT _id,content,result,time,note FROM calc ORDER BY _id DESC", null);
    }

    public static Cursor queryType(int mode) {
        return queryHistory(mode);
    }

    /** Deletes a row of the table History shows. */
    public static void deleteById(long id) {
        if (historyMode == 1 || historyMode == 2) {
            assistantCount -= database.delete("assistant", "_id=?", new String[]{String.valueOf(id)});
        } else {
            calcCount -= database.delete("calc", "_id=?", new String[]{String.valueOf(id)});
        }
    }

    /** Deletes an assistant row. */
    public static void delete(long id) {
        assistantCount -= database.delete("assistant", "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the checked rows of the cursor History shows; returns the selected id, or -1 when that
     * row went too.
     */
    public static long deleteChecked(SparseBooleanArray checked, Cursor rows, long selectedId) {
        database.beginTransaction();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i) && rows.moveToPosition(checked.keyAt(i))) {
                long id = rows.getLong(0);
                deleteById(id);
                if (id == selectedId) {
                    selectedId = -1;
                }
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return selectedId;
    }

    /**
     * Deletes the rows History shows: all of them, or (all false) those without a note.
     */
    public static void deleteAll(boolean all) {
        String where = all ? null : "note IS NULL";
        if (historyMode == 1 || historyMode == 2) {
            where = "by_id=" + byId + (all ? "" : " AND " + where);
            assistantCount -= database.delete("assistant", where, null);
        } else {
            calcCount -= database.delete("calc", where, null);
        }
    }
}
