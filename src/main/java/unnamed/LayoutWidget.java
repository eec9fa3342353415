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
public class LayoutWidget {
	public int baselineDistance;
	public int[] dimensionBehaviors, resolvedMatchConstraintDefault;
	public float dimensionRatio;
	public boolean hasBaseline;
	public int getHeight() { return 0; }
	public int getWidth() { return 0; }
	public void setHeight(int height) {}
	public void setWidth(int width) {}
}
