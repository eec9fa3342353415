package unnamed;

import java.io.File;
import java.util.Comparator;

/** Kind 3 lists folders before files, each group by name, ignoring case. */
public final class FileOrderComparator implements Comparator<File> {
	public final int kind;

	public FileOrderComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public int compare(File a, File b) {
		final boolean folder = a.isDirectory();
		if (folder != b.isDirectory()) return folder ? -1 : 1;
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
