package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ChildBucket {
	public ChildBucket(int bits) {}
	public int countOnesBefore(int index) { return 0; }
	public boolean get(int index) { return false; }
	public void insert(int index, boolean value) {}
	public boolean remove(int index) { return false; }
	public void set(int index) {}
	public void clear(int index) {}
}
