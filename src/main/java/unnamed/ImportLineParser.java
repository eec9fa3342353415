package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Reads an imported text line by line into one insert statement. Each line starts in the state
 * stage; processLine returns false to stop, with error set when it knows why.
 */
public abstract class ImportLineParser {
  public final SQLiteStatement statement;
  public int state;
  public int stage;
  public int error;

  public ImportLineParser(String source) {
    this.statement = DatabaseHolder.database.compileStatement(source);
  }

  public abstract boolean processLine(String line);

  public abstract void finish();

  /**
   * Runs every line of the text in one transaction. The rows inserted before a refused line stay.
   * Returns true when every line was taken.
   */
  public final boolean execute(String text) {
    SQLiteDatabase db = DatabaseHolder.database;
    boolean complete = true;
    db.beginTransaction();
    try {
      for (String line : text.split("\n", -1)) {
        this.state = this.stage;
        if (!processLine(line)) {
          complete = false;
          break;
        }
      }
      finish();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      this.statement.close();
    }
    return complete;
  }
}
