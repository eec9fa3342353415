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
public class PostingRunnable {
	public PostingRunnable(int kind, NoteSearchPanel owner) {}
}
