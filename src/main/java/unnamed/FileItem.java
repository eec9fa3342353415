package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One row of the file manager: type 0 a folder, 1 a text file, 2 a ZIP file, 3 any other file and
 * 4 the entry leading back to the parent folder.
 */
public final class FileItem implements Parcelable {
	public String path;
	public CharSequence name;
	public int type;
	public long size;
	public long modified;
	public boolean selected;

	public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
		@Override
		public FileItem createFromParcel(Parcel in) {
			final FileItem item = new FileItem();
			item.path = in.readString();
			item.name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
			item.type = in.readInt();
			item.size = in.readLong();
			item.modified = in.readLong();
			item.selected = in.readInt() != 0;
			return item;
		}

		@Override
		public FileItem[] newArray(int size) {
			return new FileItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(path);
		TextUtils.writeToParcel(name, out, flags);
		out.writeInt(type);
		out.writeLong(size);
		out.writeLong(modified);
		out.writeInt(selected ? 1 : 0);
	}
}
