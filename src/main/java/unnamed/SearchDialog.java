/*
 * Shows a non-cancelable search dialog over a History activity and turns text input into SQL
 * fragments. onCreateDialog inflates two text fields and a radio group and hands them to a
 * SearchHandler, reached both from the second field's editor action and from the positive button.
 * buildTimeRangeQuery turns the two fields into "time<" and "time>" bounds in epoch milliseconds,
 * throwing ParseException for bad input. buildLikeClause turns a query string into grouped LIKE or
 * NOT LIKE conditions on one column.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.braratro.calc.History;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SearchDialog extends DialogFragmentBase {

	public History activity;

	@Override public final void onAttach(Context context) {
		// The host activity must be History, or this cast throws ClassCastException.
		activity = (History) requireActivity();
		super.onAttach(context);
	}

	@Override public final Dialog onCreateDialog(Bundle savedState) {
		final DataHolder builder = CalcUtils.createCancelDialog(getContext());
		// The button is created with no listener; its click handler is set on the shown dialog's
		// button instead.
		builder.setPositiveButton(android.R.string.search_go, null);
		builder.setView(R.layout.key_search);
		((DialogParams) builder.data).cancelable = false;
		final AlertDialog dialog = MyApp.showDialog(builder);
		final EditText editText1 = dialog.findViewById(R.id.et1);
		final EditText editText2 = dialog.findViewById(R.id.et2);
		if (MyApp.sdkInt > 27) editText1.requestFocus();

		final RadioGroup group = dialog.findViewById(R.id.rg);
		final SearchHandler handler = new SearchHandler(this, group, editText1, editText2, false);
		editText2.setOnEditorActionListener(new ActionListener(3, handler));
		final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		button.setOnClickListener(new ClickDispatcher2(19, handler));
		return dialog;
	}

	/**
	 * editTexts[0] gives the upper bound and editTexts[1] the lower. Each holds either a day count
	 * or a date as d;M;y;H;m;s with trailing fields optional.
	 */
	public static String buildTimeRangeQuery(EditText ...editTexts) throws ParseException {

		final StringBuilder sql = CalcUtils.clearBuilder();
		final int[] fieldCounts = new int[2];
		final int fieldCount = 2;
		long result = 0;
		for (int j = 0; j < fieldCount; j++) {
			final Editable editable = editTexts[j].getText();
			// An empty field adds no condition, and both empty gives an empty string.
			if (TextUtils.isEmpty(editable)) continue;

			final int n = 0;
			final int end = editable.length();

			// Spaces are removed inside the user's own Editable, so the field's text changes.
			if (TextUtils.indexOf(editable, ' ') != -1) {
				CharSequence str = CalcUtils.removeChar(editable, ' ');
				editable.replace(n, end, str);
			}

			final int n1 = CalcUtils.countChar(editable, ';');
			final int fieldCount1 = fieldCounts[j] = n1;

			if (sql.length() > 0) sql.append(" AND ");
			sql.append("time");
			sql.append((j == 0) ? '<' : '>');

			if (n1 == 0) {
				// number of days
				final int days;
				try {
					days = Integer.parseInt(editable.toString());
				} catch (NumberFormatException e1) {
					throw new ParseException(null, n);
				}
				// A day count must be within 0 to 1499.
				if (days < 0 || days >= 1500) throw new ParseException(null, n);

				// The lower bound counts back from the upper bound's result when there is one.
				// That result is moved to the next midnight only if the upper field had three or
				// more separators. Otherwise the current time is used.
				if (j == 0 || (result == 0) || (fieldCounts[0] > 2)) {
					if (j == 0 || (result == 0)) {
						result = System.currentTimeMillis();
					}
					// Shifts to local time and adds a day, truncates to midnight, then shifts back by
					// the zone offset to a local midnight.
					result += TimeZone.getDefault().getOffset(result) + 86400000L;
					result /= 86400000L;
					result *= 86400000L;
					result -= TimeZone.getDefault().getOffset(result);
				}
				// With a zero zone offset and now at 1.5 days, the upper bound with 0 days is the
				// 2-day midnight, ending today. The lower bound with 0 days subtracts one day to
				// the start of today.
				result -= ((long) ((j == 1) ? (days + 1) : days)) * 86400000L;

			} else {

				final StringBuilder buf = MathFunctions.buffer;

				// "5;3" gets the current year appended, giving two separators.
				if (fieldCount1 == 1) {
					buf.setLength(0);
					buf.append(';');
					buf.append(Calendar.getInstance().get(Calendar.YEAR));
					editable.append(buf);
					fieldCounts[j]++;
				}
				final int fieldCount2 = fieldCounts[j];

				MathFunctions.setBuffer(editable);
				// Missing hour, minute and second are appended: 23, 59 and 60 for the upper bound,
				// and zeros for the lower.
				if (fieldCount2 < 5) {
					final boolean maxTime = (j == 0);

					if (fieldCount2 < 3) {
						buf.append(';');
						buf.append(maxTime ? 23 : 0);
					}

					if (fieldCount2 < 4) {
						buf.append(';');
						buf.append(maxTime ? 59 : 0);
					}

					// 60 seconds rolls over to the next minute for the upper bound
					buf.append(';');
					buf.append(maxTime ? 60 : 0);
				}
				// The parse uses the default time zone, so the fields are read as local time.
				result = new SimpleDateFormat("d;M;y;H;m;s").parse(buf.toString()).getTime();

				// A full date with seconds gets one extra second, so the given second still passes
				// the strict '<'.
				if (fieldCount2 == 5 && j == 0) {
					// plus 1 second
					result += 1000;
				}
			}
			sql.append(result);
		}

		return sql.toString();
	}

	/**
	 * Builds a LIKE clause on the given column from the query. Terms separated by '&amp;'
	 * are joined with AND, terms separated by '|' with OR, and a leading '!' negates a term.
	 */
	public static String buildLikeClause(final Editable query, final String likeField, final String likeString) {
		String arg = query.toString();
		// Doubling single quotes keeps the term inside the SQL string literal.
		if (arg.indexOf('\'') != -1) arg = arg.replace("'", "''");

		final int start_i = 0;
		int i = start_i;
		final int count = arg.length();
		final StringBuilder sql = CalcUtils.resetAndAppendChar('(');
		sql.append('(');

		final String[] prep = {"%", "_"};
		char c = ' ';

		String like = likeString;
		int start = start_i;
		boolean escape = false;

		// The loop runs one step past the end and sets c to ' ' there, as the marker that flushes
		// the last term and closes the clause.
		for (; ; i++) {

			if (i < count) {
				c = arg.charAt(i);
				if (c != '&' && c != '|') continue;
			} else c = ' ';

			// '!' negates only a term longer than one character; a lone "!" is searched as text.
			// likeString must open the quoted pattern the way " NOT LIKE '%" does.
			if (i - start > 1 && arg.charAt(start) == '!') {
				like = " NOT LIKE '%";
				start++;
			} else {
				like = likeString;
			}

			String val = arg.substring(start, i);
			sql.append(' ');
			sql.append(likeField);
			sql.append(like);
			escape = false;
			// '%' and '_' get a '|' prefix and ESCAPE '|' is added, so they match literally.
			for (int k = 0; k < 2; k++) {
				String str = prep[k];
				if (val.contains(str)) {
					str = "|" + str;
					val = val.replaceAll(prep[k], str);
					escape = true;
				}
			}
			sql.append(val);
			sql.append("%'");
			if (escape) sql.append(" ESCAPE '|'");
			start = i + 1;

			// '|' closes the current group and opens a new one, while '&' stays inside it, so AND
			// binds tighter. "a|b&!c" ends as "…a%')OR( …b%' AND f NOT LIKE '%c%'))".
			if (c == ' ') {
				sql.append(')');
				sql.append(')');

				break;
			} else if (c == '|') {
				sql.append(')');
				sql.append("OR");
				sql.append('(');
				continue;
			}
			sql.append(" AND");
		}
		return sql.toString();
	}
}
