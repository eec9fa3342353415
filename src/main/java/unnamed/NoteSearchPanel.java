/*
 * Packs many unrelated roles into one class. The constructor used sets `kind` and fills the three
 * untyped slots `primary`, `secondary` and `tertiary`, and each method casts those slots to the
 * types its own constructor stored there. The largest role is a find-and-replace bar for a notepad
 * fragment: the constructor inflates and wires the bar, and `highlightMatches` marks hits with
 * background spans and scrolls one into view. Other roles keep hidden-child bookkeeping for a
 * RecyclerView, create startup components in dependency order, read and write system-id rows,
 * build caption tracks, and serve as providers and callbacks. A method called on an instance built
 * for another role casts its slots to the wrong types.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import unnamed.parts.ObjectRouter;
import com.braratro.calc.NoteField;
import com.braratro.calc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class NoteSearchPanel implements ContentInfoSource, InstanceProvider, ColorCycle, EngineCallback,
		TrackListFactory, StateListener, JobTask {
	/**
	 * Role selector. Most constructors fix it, and `get` and `toString` switch on it; the
	 * constructors that take an int store it unchanged.
	 */
	public final int kind;
	/**
	 * Meaning depends on `kind`. For the search bar (kind 14), primary is the fragment, secondary
	 * its root ViewGroup and tertiary its note field.
	 */
	public Object primary;
	public Object secondary;
	public Object tertiary;

	/**
	 * Leaves all three slots null, so only methods that ignore them are usable.
	 */
	public NoteSearchPanel(int d) {
		kind = d;
	}

	/**
	 * Builds the search bar (kind 14) and shows it at the top of the fragment's root view.
	 */
	public NoteSearchPanel(NotepadFragment f) {
		kind = 14;
		primary = f;
		ViewGroup g = (ViewGroup) f.requireView();
		secondary = g;
		tertiary = f.noteField;
		// Sets the fragment's `modified` flag as soon as the bar is opened.
		f.modified = true;
		View base = f.getLayoutInflater().inflate(R.layout.note_search_panel, null);
		// Index 0 places the bar before every existing child of the root.
		g.addView(base, 0);
		EditText text1 = (EditText) base.findViewById(R.id.text1);
		EditText text2 = (EditText) base.findViewById(R.id.text2);
		ImageButton search = (ImageButton) base.findViewById(R.id.search);
		ImageButton replace = (ImageButton) base.findViewById(R.id.replace);
		ImageButton close = (ImageButton) base.findViewById(R.id.close);
		text1.requestFocus();
		// The three backgrounds are cast to GradientDrawable, so the layout must supply that
		// drawable type or the constructor throws.
		GradientDrawable background = (GradientDrawable) text1.getBackground();
		ColorState s = ColorSchemeDialog.colorState;
		background.setColor(s.backgroundColor);
		((GradientDrawable) text2.getBackground()).setColor(s.backgroundColor);
		((GradientDrawable) base.findViewById(R.id.layout1).getBackground()).setColor(s.backgroundColor);
		// Search gets only the query field. Replace gets both fields, and close gets its own
		// button.
		search.setOnClickListener(new ClickDispatcher(this, 9, text1));
		replace.setOnClickListener(new PairClickDispatcher(this, text1, text2, 1));
		close.setOnClickListener(new ClickDispatcher(this, 10, close));
		// Starting the delayed transition before the visibility change makes the bar's appearance
		// animate.
		TransitionManager.beginDelayedTransition(g);
		base.setVisibility(View.VISIBLE);
	}

	/**
	 * Volatile so that the unlocked first check in `obtain` sees a fully built instance.
	 */
	public static volatile NoteSearchPanel cachedInstance;
	public static final Object lock = new Object();

	/**
	 * Double-checked lazy creation. The lock is taken only while the cache is empty, and the
	 * shared instance is a kind 1 object built through the Context constructor's default branch.
	 */
	public static NoteSearchPanel obtain(Context ctx) {
		if (cachedInstance == null) {
			synchronized (lock) {
				if (cachedInstance == null) {
					cachedInstance = new NoteSearchPanel(ctx, 1);
				}
			}
		}
		return cachedInstance;
	}

	/**
	 * Kind 5 reads calendar style attributes. Any other kind sets up the startup-component
	 * registry used by `discoverAndInitialize` and `initialize`.
	 */
	public NoteSearchPanel(Context ctx, int d) {
		kind = d;
		switch (d) {
		case 5:
			TypedArray a = ctx.obtainStyledAttributes(
					MaterialAttributes.resolveOrThrow(
							R.attr.materialCalendarStyle,
							ctx,
							MaterialCalendar.class.getCanonicalName()
					), StyleableAttrs.materialCalendar
			);
			// Of the resource ids parsed here, only those at indexes 1, 8 and 9 are kept, in
			// tertiary, primary and secondary.
			SampleWriter.fromResource(ctx, a.getResourceId(3, 0));
			tertiary = SampleWriter.fromResource(ctx, a.getResourceId(1, 0));
			SampleWriter.fromResource(ctx, a.getResourceId(2, 0));
			SampleWriter.fromResource(ctx, a.getResourceId(4, 0));
			ColorStateList l = MiscUtils.getColorStateList(ctx, a, 6);
			primary = SampleWriter.fromResource(ctx, a.getResourceId(8, 0));
			SampleWriter.fromResource(ctx, a.getResourceId(7, 0));
			secondary = SampleWriter.fromResource(ctx, a.getResourceId(9, 0));
			Paint paint = new Paint();
			paint.setColor(l.getDefaultColor());
			a.recycle();
			break;
		default:
			// Application context for creating components, a set of discovered component classes,
			// and a map from each class to the value it created.
			primary = ctx.getApplicationContext();
			tertiary = new HashSet<>();
			secondary = new HashMap<>();
		}
	}

	/**
	 * Creates the shared kind 0 instance once under the class lock and stores it in `instance`.
	 */
	public static NoteSearchPanel getInstance(Context ctx) {
		synchronized(NoteSearchPanel.class) {
			if (instance == null) {
				ctx = ctx.getApplicationContext();
				long j = (Long) AdFlags.liteSdkVersion.value();
				LiteSdkService service = null;
				// The service is looked up only when the flag value is positive and not above the
				// fixed bound. Otherwise the instance is built with a null service.
				if (j > 0 && j <= 261210000L) {
					try {
						service = LiteSdkServiceStub.asInterface(
								(IBinder) ctx.getClassLoader().loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
										.getConstructor(new Class[] { Context.class }).newInstance(new Object[] { ctx }));
					} catch (ClassCastException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException
							| InstantiationException | InvocationTargetException e) {
						// Any reflection failure, including an object that is not an IBinder, is
						// only logged, and creation continues with a null service.
						Bytes.logError("Failed to retrieve lite SDK info.", e);
					}
				}
				instance = new NoteSearchPanel(ctx, service);
			}
		}
		return instance;
	}

	public NoteSearchPanel(ValueSource appId, ValueSource key) {
		kind = 27;
		primary = appId;
		secondary = key;
	}

	/**
	 * Kind 4: a reusable measure object for `measureAndLayout` and the parent container that
	 * `measureChild` re-lays out.
	 */
	public NoteSearchPanel(WidgetContainer parent) {
		kind = 4;
		primary = new ArrayList();
		secondary = new WidgetMeasure();
		tertiary = parent;
	}

	/**
	 * Kind 0: the AtomicReference starts empty and is filled once by `setAdapterCreator`.
	 */
	public NoteSearchPanel(Context ctx, LiteSdkService adManager) {
		kind = 0;
		tertiary = new AtomicReference();
		primary = ctx;
		secondary = adManager;
	}

	public NoteSearchPanel(InstanceHolder holder) {
		kind = 3;
		primary = holder;
		secondary = Choreographer.getInstance();
		tertiary = new FrameTicker(this);
	}

	/**
	 * Kind 20: `execute` passes commands to the SerialRunner wrapping the delegate. A main-looper
	 * Handler and a posting runnable are also kept.
	 */
	public NoteSearchPanel(final ExecutorService delegate) {
		kind = 20;
		secondary = new Handler(Looper.getMainLooper());
		tertiary = new PostingRunnable(1, this);
		primary = new SerialRunner(delegate);
	}

	/**
	 * Kind 6: the bucket holds one bit per child offset, and the list holds the children currently
	 * hidden.
	 */
	public NoteSearchPanel(final ObjectRouter rc) {
		kind = 6;
		primary = rc;
		secondary = new ChildBucket(0);
		tertiary = new ArrayList<View>();
	}

	public NoteSearchPanel(ExecutorService blockingExecutor, ExecutorService nonBlockingExecutor) {
		kind = 2;
		// The getClass calls throw NullPointerException for a null executor before any slot is
		// filled.
		blockingExecutor.getClass();
		nonBlockingExecutor.getClass();
		primary = new ExecutorHandle(blockingExecutor);
		secondary = new ExecutorHandle(blockingExecutor);
		MiscUtils.ensureInitialized(null);
		tertiary = new ExecutorHandle(nonBlockingExecutor);
	}

	public NoteSearchPanel(List configs) {
		kind = 24;
		primary = configs;
		// One writer slot per caption config, filled by `buildCaptionTracks` in config order.
		secondary = new TrackWriter[configs.size()];
		tertiary = new SampleWriter(new PayloadCallback(17, this));
	}

	public NoteSearchPanel(final WorkDatabase_Impl db) {
		kind = 18;
		primary = db;
		// Kind 18: the database, an insert helper and a shared delete statement that is acquired
		// and released per call.
		secondary = new SystemIdInsert(db, 2);
		tertiary = new DeleteSystemIdStatement(db, 0);
	}

	public NoteSearchPanel(Object pref, Object sm, Object ctx, int d, boolean s) {
		kind = d;
		// Argument order differs from slot order: the first argument goes to tertiary and the
		// second to primary.
		tertiary = pref;
		primary = sm;
		secondary = ctx;
	}

	public NoteSearchPanel(Object params, Object resultAdapter, Object artistBundle, int d) {
		kind = d;
		primary = params;
		secondary = resultAdapter;
		tertiary = artistBundle;
	}

	/**
	 * Only logs at debug level, and only when that tag is loggable at debug; it never throws, so
	 * callers continue on any thread.
	 */
	public static final void assertBackgroundThread() {
		String name = Thread.currentThread().getName();
		name.getClass();
		// A thread counts as a background thread by its name prefix alone.
		if (!StringMatching.startsWith(name, "Firebase Background Thread #")) {
			String str = "Must be called on a background thread, was called on " +
						Thread.currentThread().getName() + '.';
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", str, null);
			}
		}
	}

	/**
	 * Same check as `assertBackgroundThread`, for the blocking-thread name prefix.
	 */
	public static final void assertBlockingThread() {
		String name = Thread.currentThread().getName();
		name.getClass();
		if (!StringMatching.startsWith(name, "Firebase Blocking Thread #")) {
			String str = "Must be called on a blocking thread, was called on " +
						Thread.currentThread().getName() + '.';
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", str, null);
			}
		}
	}

	public void highlightMatches(Editable search, EditText textView) {
		Editable spannable = textView.getText();
		BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
		// Old highlights are cleared first, so results from earlier searches never pile up. An
		// empty query only clears.
		for (BackgroundColorSpan s : spans) spannable.removeSpan(s);
		if (!TextUtils.isEmpty(search)) {
			int bgColor = ContextCompat.getColor(((NotepadFragment)primary).requireContext(), R.color.colorAccentInverse);
			String text;
			int offset = 0;
			// With a selection, only the selected range is searched, and offset maps positions
			// back into the full text. With selection 10 to 20, a hit at 3 in the substring gets
			// its span at 13.
			if (textView.hasSelection()) {
				offset = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
				text = CalcUtils.clearBuilder().append(spannable, offset, Math.max(textView.getSelectionStart(), textView.getSelectionEnd())).toString();
			} else {
				text = spannable.toString();
			}
			// A search text enclosed in slashes is treated as a regular expression
			if (search.length() > 2 && search.charAt(0) == '/' && search.charAt(search.length() - 1) == '/') {
				// Length above 2 means "//" is searched as plain text, while "/a/" becomes the
				// pattern "a".
				String pattern = search.subSequence(1, search.length() - 1).toString();
				try {
					Matcher m = Pattern.compile(pattern, Pattern.UNICODE_CASE).matcher(text);
					while (m.find()) {
						spannable.setSpan(new BackgroundColorSpan(bgColor), m.start() + offset, m.end() + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} catch(PatternSyntaxException e) {
					// A bad pattern leaves no spans, so the no-match message below is shown after
					// the error as well.
					Messages.show(null, R.string.error);
				}
			} else {
				String findMe = search.toString();
				int textLength = findMe.length(),
					textInStringAt = text.indexOf(findMe);
				while (textInStringAt >= 0)
				{
					BackgroundColorSpan b = new BackgroundColorSpan(bgColor);
					// The same flag the regex branch uses.
					spannable.setSpan(b, textInStringAt + offset, textInStringAt + offset + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The next search starts after the end of the previous hit, so hits never
					// overlap: "aa" in "aaa" is marked once, at 0.
					textInStringAt = text.indexOf(findMe, textInStringAt + textLength);
				}
			}
			// Spans are re-read to count what was just marked across both branches.
			spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
			if (spans.length == 0) {
				Messages.show(null, R.string.no_matches);
			} else {
				Messages.show(null, R.string.abc_action_mode_done);
				ScrollView scrollView = (ScrollView)((ViewGroup)secondary).findViewById(R.id.scrollView);
				// Visible height of the scroll area, excluding its vertical padding.
				final int screenHeight = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
				NoteField editText = (NoteField)tertiary;
				// Scrolling is tried only when the field is at least as tall as the visible area.
				if (editText.getHeight() >= screenHeight) {
					Editable all = editText.getText();
					Layout layout = editText.getLayout();
					if (layout != null) {
						final int screenTop = scrollView.getScrollY();
						int lineTop, firstVisible = layout.getLineForVertical(screenTop);
						int lastVisible = layout.getLineForVertical(screenTop + screenHeight);
						// Find the first match at or below the visible area; past it, go back to the first match
						int line = 0;
						// If every hit lies above the visible area, line is left at the line of
						// the last hit.
						for (BackgroundColorSpan span : spans) {
							int firstSpanned = all.getSpanStart(span);
							line = layout.getLineForOffset(firstSpanned);
							if (line != -1 && firstVisible <= line) {
								if (lastVisible < line) {
									int firstSpan = all.getSpanStart(spans[0]);
									line = layout.getLineForOffset(firstSpan);
								}
								break;
							}
						}
						if (line > 1) {
							lineTop = layout.getLineTop(line - 1);
							int e = layout.getLineBottom(layout.getLineCount() - 1) - screenHeight;
							lineTop = Math.min(lineTop, e);
						} else {
							lineTop = 0;
						}
						// The caret moves to the target line's start only without a selection, so
						// a selection that limits the search survives repeated searches.
						if (!editText.hasSelection()) {
							int first = layout.getLineStart(line);
							Selection.setSelection(all, first);
						}
						scrollView.smoothScrollTo(0, lineTop);
					}
				}
			}
		}
	}

	public void onClose() {}

	/**
	 * Shared kind 0 instance, set only inside `getInstance`.
	 */
	public static NoteSearchPanel instance;

	public NoteSearchPanel(Context context, Executor executor, LogSink logger, ObjectRouter directBootUtils) {
		kind = 25;
		secondary = directBootUtils;
		tertiary = logger;
		// Kind 25: primary holds the handle returned for a ContextTask run on the given executor.
		primary = TaskUtils.callAsync(new ContextTask(this, 0, context), executor);
	}

	public void addViewAt(View child, int index, boolean hidden) {
		ObjectRouter rc = (ObjectRouter)primary;
		RecyclerView recyclerView = (RecyclerView)rc.target;
		// A negative index appends after all children. Otherwise the visible-child index is turned
		// into a raw offset that skips hidden children.
		final int offset = (index < 0) ? recyclerView.getChildCount() : findFilteredIndex(index);
		((ChildBucket)secondary).insert(offset, hidden);
		if (hidden) hideView(child);
		recyclerView.addView(child, offset);
		ItemHolder holder = RecyclerView.M(child);
		ItemAdapter adapter = recyclerView.z;
		// The adapter is told of the attach only when both the adapter and the child's holder
		// exist.
		if ((adapter != null) && (holder != null)) adapter.onViewAttached(holder);
		ArrayList list = recyclerView.O;
		if (list != null)
			for (int i = list.size() - 1; i >= 0; i--) ((ChildAttachListener)recyclerView.O.get(i)).getClass();
	}

	/**
	 * Re-attaches a previously detached child at a visible index and records its hidden bit at the
	 * same raw offset.
	 */
	public void attachViewAt(View child, int index, ViewGroup.LayoutParams layoutParams, boolean hidden) {
		ObjectRouter rc = (ObjectRouter)primary;
		RecyclerView recyclerView = (RecyclerView)rc.target;
		final int offset = (index < 0) ?  recyclerView.getChildCount() : findFilteredIndex(index);
		((ChildBucket)secondary).insert(offset, hidden);
		if (hidden) hideView(child);
		ItemHolder holder = RecyclerView.M(child);
		if (holder != null) {
			// Only a temporarily detached or ignored holder may be attached. Clearing 0x100 undoes
			// the flag value 256 that `detachViewAt` adds.
			if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
				throw new IllegalArgumentException("Called attach on a child which is not detached: "
						+ holder + recyclerView.A());
			} else holder.flags &= ~0x100;
		}
		RecyclerView.a(recyclerView, child, offset, layoutParams);
	}

	/**
	 * Converts the visible index to a raw offset, drops that offset's bit, marks the child's
	 * holder with flag 256 and detaches it. A holder already detached and not ignored makes it
	 * throw.
	 */
	public void detachViewAt(int index) {
		final int offset = findFilteredIndex(index);
		((ChildBucket)secondary).remove(offset);
		RecyclerView recyclerView = (RecyclerView)((ObjectRouter)primary).target;
		View child = recyclerView.getChildAt(offset);
		if (child != null) {
			ItemHolder viewHolder = RecyclerView.M(child);
			if (viewHolder != null) {
				if (viewHolder.isTmpDetached() && !viewHolder.shouldIgnore()) {
					throw new IllegalArgumentException("called detach on an already detached child "
							+ viewHolder + recyclerView.A());
				}
				else viewHolder.addFlags(256);
			}
		}
		RecyclerView.c(recyclerView, offset);
	}

	/**
	 * Streams the installed package file in 16 KiB chunks and returns the digest as lowercase hex.
	 * A missing or unreadable file, or any of the caught failures, yields an empty string.
	 */
	public static String getApkDigest(Context c) {
		String apkFullPath = c.getPackageResourcePath();
		File apkFile = new File(apkFullPath);
		if (!apkFile.exists() || !apkFile.canRead()) return "";
		try {
			try (FileInputStream fis = new FileInputStream(apkFile)) {
				byte[] apkFileBuffer = new byte[16384];
				MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
				int count = fis.read(apkFileBuffer);
				while (count != -1) {
					messageDigest.update(apkFileBuffer, 0, count);
					count = fis.read(apkFileBuffer);
				}
				ByteEncoding hexer = ByteEncoding.HEX.lowerCase();
				byte[] bytes = messageDigest.digest();
				return hexer.encode(bytes.length, bytes);
			}
		} catch (UnsupportedOperationException | IOException | NoSuchAlgorithmException e) {
			return "";
		}
	}

	@Override
	public Object get() {
		// Kind 9 builds a store and kind 16 a context bundle. Every other kind builds a runtime
		// bundle with new clock objects on each call.
		switch (kind) {
		case 9: {
			Context context = (Context) ((InstanceHolder)primary).instance;
			CoroutineSource source = (CoroutineSource) ((CachedProvider)secondary).get();
			SchedulingConfig schedulingConfig = (SchedulingConfig) ((CachedProvider)tertiary).get();
			// The getClass calls throw NullPointerException if a provider yielded null.
			context.getClass();
			source.getClass();
			schedulingConfig.getClass();
			ConfigCallback l = new ConfigCallback(11, new ConfigAction(1, schedulingConfig));
			return StoreFactory.create(schedulingConfig, l, ScopeFactory.create(source), new FileLocator(context, 1));
		}
		case 16: {
			Context ctx = (Context) ((SharedProvider)primary).get();
			TimeSource clock = (TimeSource) ((SharedProvider)secondary).get();
			return new ContextBundle(ctx, clock, (Backend) ((BackendProvider)tertiary).get(), 11);
		}
		default: {
			WallClock wallClock = new WallClock(21);
			UptimeClock uptimeClock = new UptimeClock(19);
			return new RuntimeBundle(
					wallClock,
					uptimeClock,
					(EventScheduler) ((SchedulerProvider)primary).get(),
					(UploadManager) ((UploaderProvider)secondary).get(),
					(WorkInitializer) ((InitializerProvider)tertiary).get());
		}
		}
	}

	@Override
	public String toString() {
		switch (kind) {
		case 6:
			// For kind 6, appends the hidden-list size to the bucket's own text.
			return ((ChildBucket)secondary).toString() + ", hidden list:" + ((ArrayList<View>)tertiary).size();
		default:
			return super.toString();
		}
	}

	/**
	 * Minimum sizes are cleared while the specs are applied so they cannot constrain them, then
	 * restored, with negatives stored as 0 (minWidth -5 comes back as 0). The parent container is
	 * laid out afterwards.
	 */
	public void measureChild(WidgetContainer view, int widthSpec, int heightSpec) {
		int minWidth = view.minWidth;
		int minHeight = view.minHeight;
		view.minWidth = 0;
		view.minHeight = 0;
		view.setWidth(widthSpec);
		view.setHeight(heightSpec);
		if (minWidth < 0) view.minWidth = 0;
		else view.minWidth = minWidth;
		if (minHeight < 0) view.minHeight = 0;
		else view.minHeight = minHeight;
		((WidgetContainer)tertiary).layout();
	}

	// for kind:6
	public void unhideView(View child) {
		// Acts only when the child was in the hidden list; removal drops one occurrence.
		if (((ArrayList<View>)tertiary).remove(child)) {
			ObjectRouter rc = (ObjectRouter)primary;
			ItemHolder holder = RecyclerView.M(child);
			if (holder != null) {
				RecyclerView recyclerView = (RecyclerView) rc.target;
				// Restores the importance saved by `hideView`. When Q() is true the value is
				// queued on the holder and the holder is added to G0; otherwise it is applied to
				// the view now.
				int state = holder.savedImportance;
				if (recyclerView.Q()) {
					holder.pendingImportance = state;
					recyclerView.G0.add(holder);
				} else {
					holder.itemView.setImportantForAccessibility(state);
				}
				// Cleared so a later hide records a fresh value.
				holder.savedImportance = 0;
			}
		}
	}

	// for kind:6
	public void hideView(View child) {
		((ArrayList<View>)tertiary).add(child);
		ObjectRouter rc = (ObjectRouter)primary;
		ItemHolder holder = RecyclerView.M(child);
		if (holder != null) {
			final View itemView = holder.itemView;
			final RecyclerView recyclerView = (RecyclerView) rc.target;
			final int oldVisibility = holder.pendingImportance;
			final int visibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
			// A pending value other than -1 is saved in preference to the view's current
			// importance, so a change still queued is what `unhideView` restores.
			if (oldVisibility != -1) {
				holder.savedImportance = oldVisibility;
			} else {
				holder.savedImportance = itemView.getImportantForAccessibility();
			}
			if (recyclerView.Q()) {
				holder.pendingImportance = visibility;
				recyclerView.G0.add(holder);
			} else {
				itemView.setImportantForAccessibility(visibility);
			}
		}
	}

	// for kind:6
	public int getVisibleChildCount() {
		// Raw child count minus the hidden-list size.
		return ((RecyclerView) ((ObjectRouter)primary).target).getChildCount() -
				((ArrayList<View>)tertiary).size();
	}

	// for kind:6
	public View getChildAtIndex(int index) {
		final int offset = findFilteredIndex(index);
		return ((RecyclerView)((ObjectRouter)primary).target).getChildAt(offset);
	}

	/**
	 * Maps a visible index to a raw child offset by jumping ahead by the shortfall until enough
	 * visible children precede the offset, then stepping past hidden bits. With bits set at
	 * offsets 0 and 2, index 1 goes from 1 to 2, skips hidden offset 2, and returns 3. Returns -1
	 * for a negative index or one past the end.
	 */
	public int findFilteredIndex(int index) {
		ChildBucket r = (ChildBucket)secondary;
		if (index >= 0) {
			int count = ((RecyclerView) ((ObjectRouter)primary).target).getChildCount();
			int offset = index;
			while (offset < count) {
				int diff = index - (offset - r.countOnesBefore(offset));
				if (diff == 0) {
					while (r.get(offset)) offset++;
					return offset;
				}
				offset += diff;
			}
		}
		return -1;
	}

	// for kind:6
	public int getUnfilteredChildCount() {
		return ((RecyclerView) ((ObjectRouter)primary).target).getChildCount();
	}

	// for kind:6
	public View getChildView(int offset) {
		return ((RecyclerView)((ObjectRouter)primary).target).getChildAt(offset);
	}

	public void execute(Runnable command) {
		((SerialRunner)primary).execute(command);
	}

	@Override
	public void onStateChanged(int activityState) { }

	@Override
	public void onEngineLoadFailed() {
		// Under the engine lock, marks the state with status 1, destroys the engine, and, when the
		// flag is on and a reporter exists, reports a failed load.
		Bytes.logDebug("loadNewJavascriptEngine (failure): Trying to acquire lock");
		EngineState engine = (EngineState)tertiary;
		synchronized (engine.lock) {
			Bytes.logDebug("loadNewJavascriptEngine (failure): Lock acquired");
			engine.status = 1;
			Bytes.logDebug("Failed loading new engine. Marking new engine destroyable.");
			JsEngine jsEngine = (JsEngine) primary;
			jsEngine.destroy();
			if ((Boolean) EngineFlags.reportEngineFailures.value()) {
				EventReporter reporter = engine.reporter;
				if (reporter != null) {
					ReportBuilder report = (ReportBuilder) secondary;
					report.setError("Failed loading new engine");
					report.setSuccess(false);
					reporter.report(report.build());
				}
			}
		}
		Bytes.logDebug("loadNewJavascriptEngine (failure): Lock released");
	}

	@Override
	public Object getFallback() {
		return null; 
	}

	@Override
	public int cycleColor() {
		ColorCycleState state = (ColorCycleState) tertiary;
		// Mode 100 picks a random colour with each channel from 0 to 254 (the random value times
		// 255, truncated). Any other mode uses the base colour.
		int pixel = state.colorMode != 100 ?
				state.baseColor : Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
		state.currentColor = pixel;
		// Mode 2 falls through and colours both buttons, mode 3 only the secondary one, and other
		// modes neither.
		switch (state.buttonMode) {
		case 2:
			((Button) primary).setTextColor(state.currentColor);
		case 3:
			((Button) secondary).setTextColor(state.currentColor);
			break;
		}
		return state.colorMode;
	}

	@Override
	public ClipDescription getDescription() {
		return (ClipDescription) secondary; 
	}

	@Override
	public Uri getUri() {
		return (Uri) primary;
	}

	@Override
	public Uri getDataUri() {
		return (Uri) tertiary;
	}

	/**
	 * For each config, opens a type-3 track with a new id, checks the MIME type is CEA-608 or
	 * CEA-708, and writes a format inside an MPEG-TS container. The writer is stored at the
	 * matching index.
	 */
	public void buildCaptionTracks(TrackSink output, TrackIdSource idGenerator) {
		for (int i = 0; i < ((TrackWriter[]) secondary).length; i++) {
			idGenerator.generateNewId();
			idGenerator.checkInitialized();
			TrackWriter output2 = output.track(idGenerator.trackId, 3);
			TrackFormat closedCaptionFormat = (TrackFormat) ((List) primary).get(i);
			String containerMimeType = closedCaptionFormat.sampleMimeType;
			boolean isCea608 = "application/cea-608".equals(containerMimeType)
					|| "application/cea-708".equals(containerMimeType);
			MiscUtils.checkArgument(
					isCea608,
					"Invalid closed caption MIME type provided: %s", containerMimeType);
			String formatId = closedCaptionFormat.id;
			// A config without its own id uses the generator's current format id.
			if (formatId == null) {
				idGenerator.checkInitialized();
				formatId = idGenerator.formatId;
			}
			TrackFormatBuilder r = new TrackFormatBuilder();
			r.id = formatId;
			r.setContainerMimeType("video/mp2t");
			r.setSampleMimeType(containerMimeType);
			r.selectionFlags = closedCaptionFormat.selectionFlags;
			r.language = closedCaptionFormat.language;
			r.accessibilityChannel = closedCaptionFormat.accessibilityChannel;
			r.initializationData = closedCaptionFormat.initializationData;
			output2.format(new TrackFormat(r));
			((TrackWriter[]) secondary)[i] = output2;
		}
	}

	/**
	 * With the flag on, a creator from the service wins and the argument is the fallback when
	 * there is no service, a remote error or a null result.
	 */
	public void setAdapterCreator(AdapterCreator adapterCreator) {
		AtomicReference<AdapterCreator> atomicRef = (AtomicReference<AdapterCreator>) tertiary;
		if ((Boolean) AdFlags.adapterCreatorEnabled.value()) {
			LiteSdkService service = (LiteSdkService) secondary;
			AdapterCreator obj;
			if (service != null) {
				try {
					obj = service.getAdapterCreator();
				} catch (RemoteException e) {
					obj = null;
				}
			} else {
				obj = null;
			}
			if (obj == null) {
				obj = adapterCreator;
			}
			while (!atomicRef.compareAndSet(null, obj) && atomicRef.get() == null);
		} else {
			while (!atomicRef.compareAndSet(null, adapterCreator) && atomicRef.get() == null);
		}
	}

	@Override
	public void runJob() {
		JobState task2 = (JobState) tertiary;
		synchronized (task2.lock) {
			// Only the first call does work. started is set before the null-task check, so a
			// missing task also counts as started.
			if (!task2.started) {
				task2.started = true;
				PendingTask task = task2.task;
				if (task == null) return;
				ListeningExecutor a = AdExecutors.background;
				TaskOptions opSet = (TaskOptions) primary;
				SettableResult resultFuture = (ResultFuture) secondary;
				ListenableFuture l = a.submit(new JobRunnable(this, task, opSet, resultFuture, 5, false));
				// The forwarder listener runs on the direct executor when the result future
				// completes.
				resultFuture.listeners.add(new FutureForwarder(resultFuture, l, 22, false), AdExecutors.direct);
			}
		}
	}

	/**
	 * Builds one entry per index of the group, reading number[i] each time, so the array must be
	 * at least that long. The array starts at 4 slots and grows through expandedCapacity.
	 */
	@Override
	public FrozenCollection buildList(int op, TrackGroupInfo weight, int[] number) {
		ArgChecks.checkNonnegative(4, "initialCapacity");
		Object[] elements = new Object[4];
		int size = 0;
		for (int i = 0; i < weight.length; i++) {
			final TrackEntry type = new TrackEntry(
					op, weight, i, (TrackParams) primary, number[i],
					(String) secondary, (String) tertiary);
			int capacity = CollectionBuilder.expandedCapacity(elements.length, size + 1);
			if (capacity > elements.length) {
				elements = Arrays.copyOf(elements, capacity);
			}
			elements[size] = type;
			size++;
		}
		return FrozenList.asList(elements, size);
	}

	public void insertSystemIdInfo(SystemIdRecord systemIdInfo) {
		final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)primary;
		// insert runs after c(). j() is reached only if insert returns normally, and g() runs
		// either way.
		workDatabase_Impl.b();
		workDatabase_Impl.c();
		try {
			((SystemIdInsert)secondary).insert(systemIdInfo);
			workDatabase_Impl.j();
		} finally {
			workDatabase_Impl.g();
		}
	}

	/**
	 * Bundle keys whose value equals the startup marker string are read as class names. Those
	 * implementing Component are added to the shared discovered set, and then every discovered
	 * class is initialized. A null bundle does nothing, and an unknown class name is rethrown
	 * wrapped.
	 */
	public void discoverAndInitialize(Bundle bundle) {
		HashSet<Class<?>> discovered = (HashSet<Class<?>>) tertiary;
		String startup = ((Context) primary).getString(R.string.androidx_startup);
		if (bundle != null) {
			try {
				HashSet<Class<?>> initializing = new HashSet<>();
				for (String key : bundle.keySet()) {
					if (startup.equals(bundle.getString(key, null))) {
						Class<?> component = Class.forName(key);
						if (Component.class.isAssignableFrom(component)) {
							discovered.add(component);
						}
					}
				}
				for (Class<?> component : discovered) {
					initialize(component, initializing);
				}
			} catch (ClassNotFoundException e) {
				throw new WrappedException(4, e);
			}
		}
	}

	/**
	 * Creates a component after its dependencies and caches the result in the map, so each class
	 * is created once per registry. The defined set holds classes whose creation is in progress:
	 * with A needing B and B needing A, reaching A again throws the cycle error. Any failure
	 * inside, including a nested cycle error, is rethrown wrapped.
	 */
	public Object initialize(Class<?> dependency, HashSet<Class<?>> defined) {
		HashMap<Class<?>, Object> c = (HashMap<Class<?>, Object>)secondary;
		boolean trace = Tracing.isEnabled();
		Object r;
		try {
			if(trace) {
				Trace.beginSection(dependency.getSimpleName());
			}
			if(defined.contains(dependency)) {
				throw new IllegalStateException("Cannot initialize " + dependency.getName() + ". Cycle detected.");
			}
			if (!c.containsKey(dependency)) {
				defined.add(dependency);
				try {
					Component component = (Component)dependency.getDeclaredConstructor().newInstance();
					List list = component.dependencies();
					if (!list.isEmpty()) {
						for (Class<?> cl : (List<Class<?>>) list) {
							if(!c.containsKey(cl)) {
								initialize(cl, defined);
							}
						}
					}
					r = component.create((Context)primary);
					// Removed only after success, so a class is in progress only while its own
					// creation is on the stack.
					defined.remove(dependency);
					c.put(dependency, r);
				} catch (Throwable ex) {
					throw new WrappedException(4, ex);
				}
			} else {
				r = c.get(dependency);
			}
		}
		finally {
			Trace.endSection();
		}
		return r;
	}

	public SystemIdRecord getSystemIdInfo(String workSpecId) {
		SystemIdRecord r = null;
		final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)primary;
		SqlQuery c = SqlQuery.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
		// A null id binds SQL NULL, which equality never matches, so null is returned.
		if(workSpecId == null) {
			c.bindNull(1);
		} else {
			c.bindString(1, workSpecId);
		}
		workDatabase_Impl.b();
		Cursor query = workDatabase_Impl.i(c);
		try {
			int a = VariableStore.getColumnIndexOrThrow(query, "work_spec_id");
			int b = VariableStore.getColumnIndexOrThrow(query, "system_id");
			// Only the first row is read; no row gives null.
			if(query.moveToFirst()) {
				String s = query.getString(a);
				int i = query.getInt(b);
				r = new SystemIdRecord(i, s);
			}
		}
		finally {
			// Both the cursor and the pooled query are released even when column lookup throws.
			query.close();
			c.release();
		}
		return r;
	}

	public void deleteSystemIdInfo(String workSpecId) {
		final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)primary;
		workDatabase_Impl.b();
		// The shared statement is acquired per call and handed back in the finally block.
		SharedStatement a1 = (DeleteSystemIdStatement)tertiary;
		BoundStatement acquire = a1.acquire();
		if(workSpecId == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, workSpecId);
		}
		workDatabase_Impl.c();
		try {
			acquire.executeUpdateDelete();
			workDatabase_Impl.j();
		}
		finally {
			workDatabase_Impl.g();
			a1.release(acquire);
		}
	}

	/**
	 * Loads the reusable measure from the layout and measures it. It copies size and baseline back
	 * and returns whether the measurer asked for a solver pass.
	 */
	public boolean measureAndLayout(WidgetMeasurer measurer, LayoutWidget layout, boolean isMaxSizeSet) {
		WidgetMeasure tempMeasure = (WidgetMeasure)secondary;
		int[] measurements = layout.dimensionBehaviors;
		int[] resolutions = layout.resolvedMatchConstraintDefault;
		tempMeasure.horizontalBehavior = measurements[0];
		tempMeasure.verticalBehavior = measurements[1];
		tempMeasure.horizontalDimension = layout.getWidth();
		tempMeasure.verticalDimension = layout.getHeight();
		tempMeasure.measuredNeedsSolverPass = false;
		tempMeasure.measureStrategy = isMaxSizeSet;
		boolean wrap = tempMeasure.horizontalBehavior == 3;
		boolean measure_height = tempMeasure.verticalBehavior == 3;
		boolean inherently_wrap_width = wrap && (layout.dimensionRatio > 0.0F);
		boolean inherently_wrap_height = measure_height && (layout.dimensionRatio > 0.0F);
		// A wrap-content dimension (behaviour 3) with a positive ratio and resolution mode 4 is
		// switched to behaviour 1 before measuring.
		if (inherently_wrap_width && resolutions[0] == 4) {
			tempMeasure.horizontalBehavior = 1;
		}
		if (inherently_wrap_height && resolutions[1] == 4) {
			tempMeasure.verticalBehavior = 1;
		}
		measurer.measure(layout, tempMeasure);
		layout.setWidth(tempMeasure.measuredWidth);
		layout.setHeight(tempMeasure.measuredHeight);
		layout.hasBaseline = tempMeasure.measuredHasBaseline;
		int baseline = tempMeasure.measuredBaseline;
		layout.baselineDistance = baseline;
		// The final hasBaseline is baseline > 0: a baseline of 0 gives false whatever the measure
		// reported.
		layout.hasBaseline = baseline > 0;
		tempMeasure.measureStrategy = false;
		return tempMeasure.measuredNeedsSolverPass;
	}
}
