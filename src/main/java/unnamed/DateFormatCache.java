package unnamed;

import android.database.Cursor;
import android.os.Build;
import android.text.format.DateFormat;

import com.braratro.calc.History;
import com.braratro.calc.MyApp;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The date format DisplayHelper.formatTime keeps for the current locale, 24-hour setting and zone,
 * and the text builder of the History rows (copy and export).
 */
public final class DateFormatCache {
	public Object locale;
	public boolean is24Hour;
	public Object zone;
	public Object formatter;
	public Object dateFormat;
	public History history;

	public DateFormatCache() {}

	public DateFormatCache(History history) {
		this.history = history;
	}

	/** Builds the format again; java.time types from API 26, java.text types below it. */
	public final void refresh() {
		final Locale locale = Locale.getDefault();
		this.locale = locale;
		is24Hour = DateFormat.is24HourFormat(MyApp.instance);
		final String pattern = DateFormat.getBestDateTimePattern(locale, is24Hour ? "dMMMyHHmmss" : "dMMMyhmmssa");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			zone = ZoneId.systemDefault();
			formatter = DateTimeFormatter.ofPattern(pattern, locale);
		} else dateFormat = new SimpleDateFormat(pattern, locale);
	}

	/**
	 * The listed rows as text. For copying (readable) each row is "expression = result" with its
	 * time and note on the next lines; for export each calc row is one record
	 * ❮note❯❮expression❯❮result❯❮time❯, the column order of the import's insert, oldest first, so
	 * that the rows imported in file order list newest first again.
	 */
	public final StringBuilder buildText(boolean readable) {
		final Cursor cursor = this.history.cursor;
		final boolean calc = History.historyMode == 0;
		final StringBuilder builder = new StringBuilder();
		for (int i = 0, count = cursor.getCount(); i < count; i++) {
			cursor.moveToPosition(readable ? i : count - 1 - i);
			final String note = cursor.getString(calc ? 4 : 2), result = cursor.getString(2);
			if (readable) {
				if (i != 0) builder.append('\n');
				builder.append(cursor.getString(1));
				if (calc) builder.append(" = ").append(result == null ? "" : result).append('\n')
						.append(History.dateFormat.format(cursor.getLong(3)));
				if (note != null) builder.append('\n').append(note);
				builder.append('\n');
			} else {
				builder.append('\u276e').append(note == null ? "" : note).append('\u276f')
						.append('\u276e').append(cursor.getString(1)).append('\u276f')
						.append('\u276e').append(result == null ? "" : result).append('\u276f')
						.append('\u276e').append(cursor.getLong(3)).append('\u276f').append('\n');
			}
		}
		return builder;
	}
}
