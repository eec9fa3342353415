package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import com.braratro.calc.FileEntry;
import com.braratro.calc.FileManager;
import com.braratro.calc.TimedText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked document into a folder of the app on a worker thread. info holds the name and
 * the size (0 when unknown); progress goes to the view model as FileEntry stages (see
 * ProgressObserver). A cancelled import deletes its partial file.
 */
public final class ImportTask implements Runnable {
	public final FileManager.TaskViewModel model;
	public final String path;
	public final TimedText info;
	public final FileEntry progress;
	public final ContentResolver resolver;
	public final Uri uri;

	public ImportTask(FileManager.TaskViewModel model, String path, TimedText info, FileEntry progress, ContentResolver resolver, Uri uri) {
		this.model = model;
		this.path = path;
		this.info = info;
		this.progress = progress;
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public void run() {
		final File file = FileManager.uniqueFile(new File(path), info.text);
		final long size = info.time;
		final FileEntry done = new FileEntry();
		done.file = file;
		done.index = 2;
		try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			final byte[] buffer = new byte[8192];
			long written = 0;
			int n, percent = progress.count;
			while ((n = in.read(buffer)) != -1) {
				if (model.cancelled) break;
				out.write(buffer, 0, n);
				written += n;
				// A new value is posted only when the percentage grows.
				if (size > 0 && (int) (written * 100 / size) > percent) {
					final FileEntry step = new FileEntry();
					step.index = 1;
					step.count = percent = (int) Math.min(100, written * 100 / size);
					model.liveData.postValue(step);
				}
			}
			if (!model.cancelled) done.index = 0;
		} catch (IOException | RuntimeException e) {
			done.index = 2;
		}
		if (done.index != 0) file.delete();
		model.liveData.postValue(done);
	}
}
