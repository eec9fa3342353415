package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The lines a window has held, oldest first, with the one being edited at position. The entry at
 * position follows the edit buffer, and a new entry is added each time a line is calculated.
 */
public final class HistoryList extends ArrayList<CursorText> implements Parcelable {
	/** The entry the last commit() stored. */
	public static CursorText current;

	public int position;
	public EditBuffer editor;

	/** Adds a line after the last one and makes it the edited entry. */
	public final void add(CharSequence text, int cursor) {
		add(new CursorText(text.toString(), cursor));
		position = size() - 1;
	}

	/** Writes the edit buffer into the entry at position and leaves that entry in current. */
	public final void commit() {
		final EditBuffer e = editor;
		final CursorText entry = current = get(position);
		entry.text = e.text.substring(0, e.length);
		entry.cursor = e.cursor;
	}

	/** A copy of the edited line, detached from the buffer. */
	public final CursorText snapshot() {
		final EditBuffer e = editor;
		return new CursorText(e.text.substring(0, e.length), e.cursor);
	}

	/** Replaces the text and cursor of the entry at position. */
	public final void update(CharSequence text, int cursor) {
		final CursorText entry = get(position);
		entry.text = text.toString();
		entry.cursor = cursor;
	}

	/** Stores the edited line, where a playback (back or forward) starts. */
	public final void reset() {
		commit();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(position);
		out.writeInt(size());
		for (CursorText entry : this) {
			out.writeString(entry.text == null ? null : entry.text.toString());
			out.writeInt(entry.cursor);
		}
	}

	public static final Parcelable.Creator<HistoryList> CREATOR = new Parcelable.Creator<HistoryList>() {
		@Override
		public HistoryList createFromParcel(Parcel in) {
			final HistoryList list = new HistoryList();
			final int position = in.readInt();
			for (int i = in.readInt(); i > 0; --i) {
				list.add(new CursorText(in.readString(), in.readInt()));
			}
			list.position = position;
			return list;
		}

		@Override
		public HistoryList[] newArray(int size) {
			return new HistoryList[size];
		}
	};
}
