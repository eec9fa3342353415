/*
 * Lets one folder's listed rows and its path cross a Parcel as a single object, with the creator
 * rebuilding the list from what writeToParcel wrote.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The listed contents of one opened folder of the file manager, with the folder's path. */
public final class FileFolder extends ArrayList<FileItem> implements Parcelable {
	public final String path;

	public FileFolder(String path) {
		this.path = path;
	}

	public static final Creator<FileFolder> CREATOR = new Creator<FileFolder>() {
		@Override
		public FileFolder createFromParcel(Parcel in) {
			final FileFolder folder = new FileFolder(in.readString());
			// Reads the rows after the path, in the order writeToParcel writes them, straight into
			// the new folder's own list.
			in.readTypedList(folder, FileItem.CREATOR);
			return folder;
		}

		@Override
		public FileFolder[] newArray(int size) {
			return new FileFolder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(path);
		out.writeTypedList(this);
	}
}
