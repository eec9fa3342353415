package unnamed;

import android.database.Cursor;

import com.braratro.calc.Archive;

/**
 * Builds the backup text of archive pages in the form LineInserter reads back: a page is
 * "type❮title❯", each of its entries follows on a new line as "❮title❯❮content❯".
 */
public final class BackupBuilder {
	public final Object activity, cursor, type, builder;

	public BackupBuilder(Archive activity, Cursor cursor, String type) {
		this.activity = activity;
		this.cursor = cursor;
		this.type = type;
		this.builder = new StringBuilder();
	}

	public final void appendEntry(int type, long id, String title) {
		StringBuilder text = (StringBuilder) builder;
		text.append(type).append('\u276e').append(title).append('\u276f');
		Cursor rows = DatabaseHolder.query(id, new String[]{"title", "content"});
		while (rows.moveToNext()) {
			String content = rows.getString(1);
			text.append('\n').append('\u276e').append(rows.getString(0)).append('\u276f')
					.append('\u276e').append(content == null ? "" : content).append('\u276f');
		}
		rows.close();
	}
}
