package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes files and folders into a ZIP stream and counts the items given to it (a folder counts
 * once). Kind 1 is the file manager's compress action.
 */
public final class Logger {
	public final int kind;
	public int fileCount;
	public final byte[] buffer = new byte[8192];

	public Logger(int kind) {
		this.kind = kind;
	}

	/** Writes the file under the given entry name; a folder is written with all of its contents. */
	public final void writeEntry(File file, String name, ZipOutputStream out) throws IOException {
		fileCount++;
		write(file, name, out);
	}

	public final void write(File file, String name, ZipOutputStream out) throws IOException {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			final File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) write(child, name + "/" + child.getName(), out);
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		try (FileInputStream in = new FileInputStream(file)) {
			int n;
			while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
		}
		out.closeEntry();
	}
}
