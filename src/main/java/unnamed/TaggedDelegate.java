/*
 * Routes many unrelated callback interfaces through one untyped delegate field, and the integer
 * kind fixed at construction decides how that field is read. Each constructor sets kind and stores
 * a target such as the shared size holder, a content provider client, a provider wrapper, an
 * engine pool, a request channel or a task binding; the two-argument int constructor takes any
 * kind and target. Several methods (registerSession, persistPending, onFailure, onResult,
 * applyWindowInsets) switch on kind, while most others cast delegate to a single type and forward
 * to it. Calling a method whose cast does not match the stored non-null delegate throws
 * ClassCastException. All mutable state lives in the delegate objects, apart from delegate itself,
 * which loadAsync replaces, and the static sInstance.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.braratro.calc.Calc;
import com.braratro.calc.DropDownHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class TaggedDelegate implements MenuPresenterCallback, InsetsListener, HistoryAnimator, Callback,
        CharListener, FontQuery, ConverterSelectCallback,
        ReleasableResource, CacheConnectionListener, RequestSender, NodeInfoSource, ResultCallback2,
        SnapshotFactory, ResultMapper, SessionConsumer, PauseResumeListener, Listener2, SessionSwapCallback,
        ConfigHolder, ConfigLoader, BoundsCallback, SuccessListener {

    /**
     * Created lazily by getInstance under the class lock, which clearGpidKeys also takes.
     */
    public static TaggedDelegate sInstance;

    // Selects which of the callback roles this instance plays and how delegate is interpreted.
    public final int kind;
    /**
     * Replaced by loadAsync, which is synchronized on this instance; getSession reads it under the
     * same monitor.
     */
    public Object delegate;

    /**
     * Kind 13 keeps the binding for onSuccess; source is only checked for null, not stored.
     */
    public TaggedDelegate(BindingSource source, TaskBinding binding) {
        kind = 13;
        delegate = binding;
        Objects.requireNonNull(source);
    }

    /**
     * Every kind-0 instance shares one process-wide SizeHolder, created on first use;
     * GpidInitializer.init runs on each construction.
     */
    public TaggedDelegate(Context context) {
        kind = 0;
        if (SizeHolder.instance == null) {
            SizeHolder.instance = new SizeHolder(context, 4);
        }
        delegate = SizeHolder.instance;
        GpidInitializer.init(context);
    }

    /**
     * Used for kinds without a dedicated constructor; the caller must pass a target whose type
     * matches the methods that kind will receive.
     */
    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        delegate = target;
    }

    /**
     * The client may be null if acquisition fails, which is why close and queryProvider both check
     * for null.
     */
    public TaggedDelegate(Context context, Uri uri) {
        this.kind = 7;
        delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 29 leaves delegate null; any other kind gets a wrapper around this instance,
     * ModernProviderWrapper from API level O onward and LegacyProviderWrapper below it.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 29:
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    delegate = new ModernProviderWrapper(this);
                } else {
                    delegate = new LegacyProviderWrapper(this);
                }
        }
    }

    /**
     * Kind 18 keeps the pool that registerSession enqueues onto; factory is only null-checked.
     */
    public TaggedDelegate(EngineFactory factory, EnginePool pool) {
        kind = 18;
        delegate = pool;
        Objects.requireNonNull(factory);
    }

    /**
     * Kind 19 keeps the channel that sendRequest writes to; owner is not stored.
     */
    public TaggedDelegate(ChannelOwner owner, RequestChannel channel) {
        kind = 19;
        delegate = channel;
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls receive the
     * same kind-0 instance.
     */
    public static final TaggedDelegate getInstance(Context context) {
        synchronized (TaggedDelegate.class) {
            if (sInstance == null) {
                sInstance = new TaggedDelegate(context);
            }
            return sInstance;
        }
    }

    /**
     * Any Throwable from building, including Errors, is wrapped in NodeInfoException, so callers
     * only handle that checked type.
     */
    @Override
    public NodeInfo getNodeInfo() throws NodeInfoException {
        NodeInfoHolder holder = (NodeInfoHolder) delegate;
        try {
            return holder.source.build();
        } catch (Throwable e) {
            throw new NodeInfoException(e);
        }
    }

    /**
     * For kind 18, getClass() makes a null engine fail before wrapping, and the wrapped session
     * goes onto the pool's executor queue; other kinds install delegate as the session's listener.
     */
    @Override
    public void registerSession(Object session) {
        switch (kind) {
            case 18:
                JsEngine engine = (JsEngine) session;
                Bytes.logInfo("Getting a new session for JS Engine.");
                engine.getClass();
                EngineSession wrapper = new EngineSession(engine);
                ((SessionQueue) ((EnginePool) delegate).executor).enqueue(wrapper);
                return;
            default:
                ((ListenerTarget) session).setListener((EventListener) delegate);
        }
    }

    /**
     * Runs under the holder's lock: the new session inherits the old counter's value when both
     * counters exist, and the old callback receives a StatusEvent. Only then is the new session
     * installed and started. If the old callback is null, getClass() throws before the holder
     * changes.
     */
    @Override
    public void swapSession(SessionBase session) {
        SessionHolder holder = (SessionHolder) delegate;
        ActiveSession newSession = (ActiveSession) session;
        synchronized (holder) {
            SessionBase oldSession = holder.currentSession;
            if (oldSession != null) {
                Counter newCounter = newSession.counter;
                if (newCounter != null) {
                    Counter oldCounter = oldSession.counter;
                    if (oldCounter != null) {
                        newCounter.setValue(oldCounter.value.get());
                    }
                }
                SessionCallback oldCallback = holder.currentSession.callback;
                oldCallback.getClass();
                oldCallback.dispatch(new StatusEvent(null, (byte) 0));
            }
            holder.currentSession = newSession;
            newSession.start();
        }
    }

    /**
     * Kind 26 persists flags and attaches a logging listener, choosing the listener style by flag.
     * Other kinds drop the current session under the lock without notifying it, unlike
     * swapSession.
     */
    @Override
    public void persistPending() {
        switch (kind) {
            case 26:
                ListenableFuture future = ((FlagStore) delegate).persist();
                FlagKey flag = Flags.persistWithListener;
                if ((Boolean) FlagRegistry.instance.values.get(flag)) {
                    LoggingCallback callback = new LoggingCallback(2, "persistFlags");
                    TaskExecutor executor = PolicyDefaults.background;
                    future.addListener(new FutureListener(future, 0, callback), executor);
                } else {
                    FutureCallbacks.addLogging(future, "persistFlags", PolicyDefaults.background);
                }
                return;
            default:
                SessionHolder holder = (SessionHolder) delegate;
                synchronized (holder) {
                    holder.currentSession = null;
                }
        }
    }

    /**
     * Resumes timers that onUpdate paused; it does nothing unless paused. A timer is rescheduled
     * only if it was cancelled with a positive remainder, so -1 markers are skipped. Example:
     * paused at elapsed 1000 with firstDeadline 1500 gives scheduleFirst(500).
     */
    @Override
    public void onFinish() {
        ScheduledTimers g = ((ProviderInput) delegate).timers;
        synchronized (g) {
            if (!g.paused) {
                return;
            }
            if (g.firstRemaining > 0 && g.firstFuture != null && g.firstFuture.isCancelled()) {
                g.scheduleFirst(g.firstRemaining);
            }
            if (g.secondRemaining > 0 && g.secondFuture != null && g.secondFuture.isCancelled()) {
                g.scheduleSecond(g.secondRemaining);
            }
            g.paused = false;
        }
    }

    /**
     * Returns the right edge of the usable area measured from the left, i.e. width minus right
     * padding.
     */
    @Override
    public int getRemainingSpace() {
        ListLayoutManager holder = (ListLayoutManager) delegate;
        return holder.width - holder.paddingRight();
    }

    /**
     * Subtracting the left margin counts the margin as part of the child's extent; getViewEnd
     * mirrors this on the right.
     */
    @Override
    public int getViewStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return ListLayoutManager.decoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) delegate).childAt(index);
    }

    @Override
    public int getChildCount() {
        return ((ListLayoutManager) delegate).childCount();
    }

    @Override
    public int getViewEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return ListLayoutManager.decoratedRight(view) + layoutParams.rightMargin;
    }

    /**
     * Always reports that the event was handled.
     */
    public boolean invalidateCanvas() {
        ((ExpressionView) delegate).invalidate();
        return true;
    }

    /**
     * The result is ignored; completion is reported to the owner of the binding's target.
     */
    @Override
    public void onSuccess(Object result) {
        Void v = (Void) result;
        ((TaskTarget) ((TaskBinding) delegate).target).owner.notifyComplete();
    }

    /**
     * Kind 17 reports the error. Otherwise, when the flag is on, the whole message must match
     * CODE_PATTERN (matches, not find), and its first group is recorded as a response code.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            case 17:
                RuntimeServices.instance.errorReporter.report("DefaultGmsgHandlers.attributionReportingManager", error);
                return;
            default:
                FlagKey flag = Flags.trackResponseCodes;
                if ((Boolean) FlagRegistry.instance.values.get(flag)) {
                    String message = error.getMessage();
                    if (message != null) {
                        Matcher matcher = ResponseTracker.CODE_PATTERN.matcher(message);
                        if (matcher.matches()) {
                            String group = matcher.group(1);
                            ResponseTracker holder = (ResponseTracker) delegate;
                            int parsed = Integer.parseInt(group);
                            holder.state.recordCode(parsed);
                        }
                    }
                }
        }
    }

    /**
     * Reading under this monitor means the caller sees the config either before or after a
     * concurrent loadAsync assignment.
     */
    @Override
    public Object getSession() {
        LoadedConfig config;
        synchronized (this) {
            config = (LoadedConfig) delegate;
        }
        return config;
    }

    /**
     * Kind 3 copies only the left, top and right insets and returns the insets untouched.
     * Otherwise the insets are recorded only when the layout fits system windows (null otherwise),
     * layout is requested only when the stored value changes, and consumed insets are returned so
     * children do not receive them again.
     */
    @Override
    public WindowInsetsData applyWindowInsets(View view, WindowInsetsData insets) {
        switch (kind) {
            case 3:
                InsetsPadding holder = (InsetsPadding) delegate;
                holder.left = insets.leftInset();
                holder.top = insets.topInset();
                holder.right = insets.rightInset();
                holder.apply();
                return insets;
            default:
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) delegate;
                WeakHashMap tags = ViewRegistry.tags;
                WindowInsetsData lastInsets;
                if (layout.getFitsSystemWindows()) {
                    lastInsets = insets;
                } else {
                    lastInsets = null;
                }
                if (!Objects.equals(tags.get(layout), lastInsets)) {
                    tags.put(layout, lastInsets);
                    layout.requestLayout();
                }
                return insets.impl.consumed();
        }
    }

    /**
     * Both lookups always return null.
     */
    public NodeDetails getViewHolder(int i) {
        return null;
    }

    public NodeDetails findFocusedNode(int i) {
        return null;
    }

    /**
     * Clearing the service and calling notifyAll under the same lock wakes waiters, which then see
     * null.
     */
    @Override
    public void clearAndNotify(int i) {
        Snapshot snapshot = (Snapshot) delegate;
        synchronized (snapshot.lock) {
            snapshot.service = null;
            snapshot.lock.notifyAll();
        }
    }

    /**
     * Acts only when a position is selected and menuMode is non-negative; dropping onto the
     * selected item applies it. Example: selected 2, dropped at 5, so movedFrom becomes 2 and
     * selectedPosition 5. The entry removed at 2 (later entries shift down) is inserted at 5, and
     * the adapter moves 2 to 5. updateColorString receives the old position before the list
     * changes.
     */
    @Override
    public void onDrop(int position) {
        ColorPaletteDialog dialog = (ColorPaletteDialog) delegate;
        int selected = ColorPaletteDialog.selectedPosition;
        if (selected != -1 && dialog.menuMode >= 0) {
            if (position == selected) {
                dialog.applySelected();
                return;
            }
            dialog.movedFrom = selected;
            ColorPaletteDialog.selectedPosition = position;
            ColorPaletteDialog.updateColorString(null, selected, 3);
            ArrayList list = dialog.colorEntries;
            list.add(ColorPaletteDialog.selectedPosition, (ColorEntry) list.remove(dialog.movedFrom));
            dialog.adapter.moveItem(dialog.movedFrom, ColorPaletteDialog.selectedPosition);
        }
    }

    /**
     * Mode 0 is single selection: tapping the selected item opens its popup, otherwise the old
     * item is marked "0", the new one "1", and the preview refreshes. Other modes toggle
     * checkedItems and set the item state to match.
     */
    @Override
    public void onItemClick(View view, int position, int extra) {
        ColorPaletteDialog dialog = (ColorPaletteDialog) delegate;
        int mode = dialog.menuMode;
        String on = "1";
        if (mode == 0) {
            int previous = ColorPaletteDialog.selectedPosition;
            if (previous == position) {
                dialog.showPopupMenu(view);
                return;
            }
            dialog.adapter.setItemState(previous, "0");
            ConverterListAdapterBase adapter = dialog.adapter;
            ColorPaletteDialog.selectedPosition = position;
            adapter.setItemState(position, "1");
            dialog.updatePreviewColor();
            return;
        }
        ConverterListAdapterBase adapter = dialog.adapter;
        boolean[] checked = dialog.checkedItems;
        boolean wasChecked = checked[position];
        checked[position] = !wasChecked;
        adapter.setItemState(position, wasChecked ? "0" : on);
    }

    /**
     * Submenus are resolved to their root, and only the first panel owning that root is handled.
     * For a submenu the panel-closed callback gets the root and the panel is closed with true;
     * otherwise visible is passed through. Null panels or no match do nothing.
     */
    @Override
    public void updatePanelState(MenuBuilder menu, boolean visible) {
        PanelHost holder = (PanelHost) delegate;
        MenuBuilder root = menu.getRootMenu();
        int isSubMenu = (root!=menu) ? 1 : 0;
        if (isSubMenu != 0) {
            menu = root;
        }
        PanelState[] panels = holder.panels;
        int count = (panels != null) ? panels.length : 0;
        for (int i = 0; i < count; ++i) {
            PanelState panel = panels[i];
            if (panel != null && panel.menu == menu) {
                if (isSubMenu != 0) {
                    holder.callOnPanelClosed(panel.featureId, panel, root);
                    holder.closePanel(panel, true);
                } else {
                    holder.closePanel(panel, visible);
                }
                return;
            }
        }
    }

    /**
     * A RemoteException is logged and swallowed, so the caller never learns the send failed.
     */
    @Override
    public void sendRequest(BytecodeReader request) {
        try {
            ((RequestChannel) delegate).send(request.getPayload());
        } catch (RemoteException e) {
            Bytes.logError("", e);
        }
    }

    /**
     * Passes no config, so loadAsync builds one from the loader.
     */
    @Override
    public ListenableFuture load(LoadRequest request, ConfigSource loader) {
        return loadAsync(request, loader, null);
    }

    /**
     * Replaces delegate with the given config, or with one built from the loader's lookup of
     * request.configKey, then runs a new session's initial request and returns its future.
     */
    public synchronized ListenableFuture loadAsync(LoadRequest request, ConfigSource loader, LoadedConfig config) {
        if (config != null) {
            delegate = config;
        } else {
            delegate = (LoadedConfig) loader.lookup((ConfigKey) request.configKey).build();
        }
        ConfigSession session = ((LoadedConfig) delegate).createSession();
        return session.execute(session.initialRequest());
    }

    /**
     * Kind 17 starts an AttributionTask with the stream's context, request id and text, with null
     * settings when there is no host. Otherwise, when the flag is on, it records the header's
     * response code and stores its timestamp under the state lock.
     */
    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 17: {
                String text = (String) result;
                StreamCache holder = (StreamCache) delegate;
                HostSettings settings = (holder.getHost() != null) ? holder.getHost().settings : null;
                new AttributionTask(holder.getContext(), holder.getInfo().requestId, text, settings).start();
                return;
            }
            default: {
                MeasurementConfig measurement = (MeasurementConfig) result;
                FlagKey flag = Flags.trackResponseCodes;
                if ((Boolean) FlagRegistry.instance.values.get(flag)) {
                    ResponseTracker holder = (ResponseTracker) delegate;
                    ResponseHeader payload = (ResponseHeader) measurement.body.header;
                    holder.state.recordCode(payload.responseCode);
                    ResponseState cache = holder.state;
                    long time = payload.timestamp;
                    synchronized (cache.lock) {
                        cache.lastTimestamp = time;
                    }
                }
            }
        }
    }

    /**
     * notifyAll runs whether or not fetching succeeded, so waiters wake either way; a
     * DeadObjectException logs and disconnects first.
     */
    @Override
    public void refreshService() {
        Snapshot snapshot = (Snapshot) delegate;
        synchronized (snapshot.lock) {
            try {
                BinderClient r = (CacheServiceClient) snapshot.client;
                if (r != null) {
                    snapshot.service = (CacheService) r.getService();
                }
            } catch (DeadObjectException e) {
                Bytes.logError("Unable to obtain a cache service instance.", e);
                ((Snapshot) delegate).disconnect();
            }
            ((Snapshot) delegate).lock.notifyAll();
        }
    }

    /**
     * Uses the class lock, the same lock as getInstance, when removing both keys.
     */
    public void clearGpidKeys() {
        synchronized (TaggedDelegate.class) {
            SizeHolder holder = (SizeHolder) delegate;
            holder.remove("vendor_scoped_gpid_v2_id");
            holder.remove("vendor_scoped_gpid_v2_creation_time");
        }
    }

    /**
     * Forwards the selected index unchanged to the calculator.
     */
    @Override
    public void onCharSelected(int i) {
        ((Calc) delegate).applyOperator(i);
    }

    /**
     * One animation frame, moving position and speed according to state and then applying setY.
     * Example state 1, position -30, speed 10: speed 11 gives -19, speed 12.1 gives -6 (the cast
     * truncates toward zero), speed 13.31 gives 7, which is clamped to 0.
     */
    @Override
    public int animateStep() {
        DropDownHistory history = (DropDownHistory) delegate;
        int state = history.state;
        float minSpeed = history.minSpeed;
        // States other than 1 and 2 decelerate: with speed 10 and minSpeed 2, speed goes 7.5,
        // 5.625, 4.22, 3.16, 2.37, 1.78, then switches to state 1 at speed 2.
        if (state != 1) {
            if (state != 2) {
                // Slowing down; once the speed falls below the minimum, switch to state 1.
                float speed = history.speed;
                if ((history.speed = speed - 0.25F * speed) < minSpeed) {
                    history.state = 1;
                    history.onDragDirectionChanged(true);
                    history.speed = minSpeed;
                }
                history.position = (int) (history.position - history.speed);
            } else {
                float offset = history.position;
                float speed = history.speed;
                int next = (int) (offset - (history.speed = 0.1F * speed + speed));
                history.position = next;
                int minOffset = history.minOffset;
                if (next <= minOffset) {
                    history.position = minOffset;
                    history.animationResult = 0;
                    history.historyCursor.close();
                    history.state = 0;
                    history.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // State 1 accelerates 10% per frame toward 0; arriving faster than twice minSpeed
            // selects state 5, otherwise state 4 with result 0.
            float offset = history.position;
            float speed = history.speed;
            float nextSpeed = 0.1F * speed + speed;
            history.speed = nextSpeed;
            int next = (int) (offset + nextSpeed);
            history.position = next;
            if (next >= 0) {
                if (nextSpeed > minSpeed * 2.0F) {
                    history.state = 5;
                } else {
                    history.animationResult = 0;
                    history.state = 4;
                }
                history.position = 0;
                history.onDragDirectionChanged(false);
            }
        }
        history.setY(history.position);
        return history.animationResult;
    }

    /**
     * Always declines the action.
     */
    public boolean handleAction(int actionCode, int responseCode, Bundle bundle) {
        return false;
    }

    /**
     * Builds a snapshot of the pool's parent, not of the pool itself.
     */
    @Override
    public Object createSnapshot() {
        Pool pool = (Pool) delegate;
        return new PoolSnapshot(18, (Pool) pool.parent);
    }

    /**
     * Releases the client acquired by the kind-7 constructor; does nothing if acquisition returned
     * null.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) delegate;
        if (client != null) {
            client.release();
        }
    }

    /**
     * Forwards onMenuOpened only for a root menu, when the host has an action bar and is not
     * destroyed; always returns true.
     */
    @Override
    public boolean onPanelOpened(MenuBuilder menu) {
        PanelHost holder = (PanelHost) delegate;
        if (menu == menu.getRootMenu() && holder.hasActionBar) {
            Window.Callback callback = holder.window.getCallback();
            if (callback != null && !holder.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * For each entry, a JSON handler registered for the key takes priority; otherwise a map
     * handler receives the object flattened to strings, so {"a":1,"b":"x"} becomes
     * {"a":"1","b":"x"}. Entries with null JSON or no handler are skipped, and the message is
     * returned unchanged.
     */
    @Override
    public Object dispatchMessages(Object message) {
        ConfigSession session = (ConfigSession) delegate;
        MeasurementConfig measurement = (MeasurementConfig) message;
        BidirectionalMap map = session.handlers;
        ArrayList items = (ArrayList) measurement.body.entries;
        int index = 0;
        int size = items.size();
        for (; index < size; ++index) {
            ResponseEntry entry = (ResponseEntry) items.get(index);
            Map migrations = map.jsonHandlers;
            String key = entry.key;
            JSONObject json = entry.json;
            if (migrations.containsKey(key) && json != null) {
                ((JsonHandler) migrations.get(key)).handle(json);
            } else {
                Map callbacks = map.mapHandlers;
                if (callbacks.containsKey(key) && json != null) {
                    MapHandler listener = (MapHandler) callbacks.get(key);
                    HashMap values = new HashMap<>();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        String value = json.optString(name);
                        if (value != null) {
                            values.put(name, value);
                        }
                    }
                    listener.handle(values);
                }
            }
        }
        return measurement;
    }

    /**
     * Binds selectionArgs to the fixed selection "query = ?" with no sort order; a missing client
     * or a RemoteException yields null.
     */
    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) delegate;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Pauses the timers; it does nothing if already paused. Each live timer is cancelled without
     * interruption and its time left until the deadline is saved. Missing or already cancelled
     * timers store -1, which makes onFinish skip them.
     */
    @Override
    public void onUpdate() {
        ScheduledTimers g = ((ProviderInput) delegate).timers;
        synchronized (g) {
            if (g.paused) {
                return;
            }
            if (g.firstFuture == null || g.firstFuture.isCancelled()) {
                g.firstRemaining = -1;
            } else {
                g.firstFuture.cancel(false);
                long t = g.firstDeadline;
                g.clock.getClass();
                g.firstRemaining = t - SystemClock.elapsedRealtime();
            }
            if (g.secondFuture == null || g.secondFuture.isCancelled()) {
                g.secondRemaining = -1;
            } else {
                g.secondFuture.cancel(false);
                long u = g.secondDeadline;
                g.clock.getClass();
                g.secondRemaining = u - SystemClock.elapsedRealtime();
            }
            g.paused = true;
        }
    }
}
