package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;

import com.braratro.calc.Calc;
import com.braratro.calc.MemoryCells;

/**
 * Reads and writes the 16 rows of the memory table (cell 0..15, value, note, backup, time).
 */
public final class MemoryStore {
	public static final String[] cellArgs = new String[1];

	/** The stored value of a cell, or "" when it holds none. */
	public static String read(int cell) {
		cellArgs[0] = DisplayHelper.intToString(cell);
		try {
			final String value = DatabaseUtils.stringForQuery(DatabaseHolder.database, "SELECT value FROM memory WHERE cell = ?", cellArgs);
			return value == null ? "" : value;
		} catch (SQLiteDoneException e) {
			return "";
		}
	}

	/** Stores a value; the value it replaces becomes the backup that undo brings back. */
	public static void write(int cell, String value) {
		if (cell < 0) return;
		DatabaseHolder.database.execSQL("UPDATE memory SET backup = value, value = ?, time = ? WHERE cell = ?",
				new Object[]{value, System.currentTimeMillis(), cell});
	}

	public static void writeNote(int cell, String note) {
		DatabaseHolder.database.execSQL("UPDATE memory SET note = ? WHERE cell = ?", new Object[]{note, cell});
	}

	/** Value and note of a cell, positioned on its row. */
	public static Cursor queryCell(int cell) {
		cellArgs[0] = DisplayHelper.intToString(cell);
		final Cursor cursor = DatabaseHolder.database.rawQuery("SELECT value, note FROM memory WHERE cell = ?", cellArgs);
		cursor.moveToFirst();
		return cursor;
	}

	/** Holding Back on the calculator opens the memory cells to pick the active one. */
	public static void onBackHeld(Calc calc) {
		new MemoryCells(0).show(calc.getSupportFragmentManager(), "memory");
	}
}
