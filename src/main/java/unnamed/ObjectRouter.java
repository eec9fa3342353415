/*
 * Adapts many unrelated callback interfaces through one class: each instance stores an int kind
 * and one untyped target, and each method casts target to the type it expects. Methods such as
 * accept, R, w and get switch on kind, while the others assume the target type set by one of the
 * typed constructors. Some methods rely on an earlier call: j sends nothing until d has stored a
 * handler, and querySignals and queryClickSignals need startInitialization to have set the shared
 * future first. The three menu builders all write the static mt.b, so whichever ran last decides
 * its value. pushSample and peekSample share the deque made for kind 18.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectRouter implements MessageCallback, wv0, xg, r5, aj, rd1, t60, h3, u60, hw0, kh, dj4, ng2, a23, oq0, xd3, d53 {
    /**
     * Being volatile, a write to instance by one thread is seen by later reads on other threads;
     * sharedInstance has no such guarantee.
     */
    public static volatile ObjectRouter instance;
    public static ObjectRouter sharedInstance;
    public static final Object LOCK = new Object();
    /**
     * Selects the branch taken by the switch-based methods; the typed constructors fix it to one
     * value each.
     */
    public final int kind;
    /**
     * Untyped on purpose: a method called on an instance built for a different type fails with
     * ClassCastException at its first cast.
     */
    public Object target;

    /**
     * Fills target with a fresh container, so every kind passed here gets a non-null target: kind
     * 18 gets the ArrayDeque used by pushSample and peekSample, kind 23 a WeakHashMap, and any
     * other kind a CopyOnWriteArrayList.
     */
    public ObjectRouter(int i) {
        this.kind = i;
        switch (i) {
            case 18:
                this.target = new ArrayDeque<>();
                return;
            case 23:
                this.target = new WeakHashMap<>();
                return;
            default:
                this.target = new CopyOnWriteArrayList<>();
                return;
        }
    }

    /**
     * Leaves target null. j checks for that and drops events until d assigns a handler.
     */
    public ObjectRouter(int i, boolean z) {
        this.kind = i;
    }

    public ObjectRouter(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Fixes kind to 20 and stores whatever ix.H builds from an oh2 over the context plus the
     * executor.
     */
    public ObjectRouter(Context context, Executor executor) {
        kind = 20;
        target = ix.H(new oh2(0, context), executor);
    }

    /**
     * The back-link p.a lets the nw1 output reach this router; writeMessage relies on it by
     * handing this router to the schema as the writer.
     */
    public ObjectRouter(nw1 p) {
        kind = 15;
        this.target = p;
        p.a = this;
    }

    /**
     * owner is not kept; only p becomes the target that b0 forwards to.
     */
    public ObjectRouter(tw2 owner, iw2 p) {
        kind = 22;
        this.target = p;
    }

    public ObjectRouter(Context context, u13 u, r64 r) {
        this.kind = 1;
        // Calling getClass on a null argument throws NullPointerException here, before anything is
        // built.
        context.getClass();
        u.getClass();
        yd3 yd = new yd3(u, context, r);
        // The target becomes the p64 client that startInitialization, querySignals,
        // queryClickSignals and reportTouchEvent all cast to.
        target = (p64) ((g45) yd.m).d();
    }

    public ObjectRouter(zn p) {
        kind = 5;
        ej0.a(p, "output");
        this.target = p;
        // Back-link for nested writes: writeGroup passes output.a to the schema, which is this
        // router unless output.a is reassigned elsewhere.
        p.a = this;
    }

    /**
     * Builds a two-key JSON object, the event name plus a nested object with one entry per bundle
     * key. For example, name "tap" with a bundle holding count=3 yields
     * {"name":"tap","parameters":{"count":3}}, and an empty bundle gives an empty parameters
     * object. Any JSONException raised by put propagates to the caller, and j turns it into a log
     * warning.
     */
    public static String buildEventJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    private final void logError(Throwable th) {
    }

    @Override
    public void accept(Object t) {
        // Kind 21 may only mark the owner, setting its g field to 1 when the event has no source
        // or the source's p0 reports true. Every other kind hands the wrapped uk3 to the
        // argument's M method.
        switch (this.kind) {
            case 21: {
                ou2 owner = (ou2) target;
                du2 event = (du2) t;
                owner.getClass();
                f43 source = event.o;
                // The null test must come first, because p0 is called only on a non-null source.
                if (source == null || source.p0()) {
                    owner.g = 1;
                }
                return;
            }
            default:
                ((yb3) t).M((uk3) target);
                return;
        }
    }

    /** Adds the menu entry for the given command to the wrapped menu. */
    public void addOptionsMenu(int i) {
        // mt.w maps the command to a code that serves both as the item id and as the label
        // selector. Codes with no case add nothing but still overwrite mt.b. Codes 25 and 26
        // create submenus instead of plain items.
        Menu menu = (Menu) target;
        // mt.b is static and shared with the other two builders, so after any call it holds the id
        // of the last command mapped, whether or not an item was added.
        mt.b = mt.w(i);
        int l = mt.w(i);
        switch (l) {
            case 0:
            case 19:
            case 24:
            case 38:
                // Four codes share the platform Copy label, and 17 and 39 both use Paste, so the
                // label alone does not identify the command; the id does.
                menu.add(0, mt.b, 0, android.R.string.copy);
                return;
            case 1:
                menu.add(0, mt.b, 0, R.string.memory);
                return;
            case 11:
                menu.add(0, mt.b, 0, R.string.history);
                return;
            case 12:
                menu.add(0, mt.b, 0, R.string.settings);
                return;
            case 17:
                menu.add(0, mt.b, 0, android.R.string.paste);
                return;
            case 25:
                menu.addSubMenu(0, mt.b, 0, R.string.result);
                return;
            case 26:
                menu.addSubMenu(0, mt.b, 0, R.string.abc_action_menu_overflow_description);
                return;
            case 27:
                menu.add(0, mt.b, 0, R.string.save);
                return;
            case 35:
                menu.add(0, mt.b, 0, R.string.delete);
                return;
            case 39:
                menu.add(0, mt.b, 0, android.R.string.paste);
                return;
            case 46:
                menu.add(0, mt.b, 0, R.string.save);
                return;
            case 54:
                menu.add(0, mt.b, 0, R.string.change);
                return;
            default:
                return;
        }
    }

    /** Adds the menu entry for the given command to the wrapped menu. */
    public void addCommandMenuItem(int i) {
        // Unlike the options builder, this one spreads items over groups 0, 1 and 2. Code 16 also
        // gets order 1, so it sorts after the order-0 items of group 1.
        Menu menu = (Menu) target;
        mt.b = mt.w(i);
        int l = mt.w(i);
        switch (l) {
            case 13:
                menu.add(0, mt.b, 0, R.string.multiple_run);
                return;
            case 16:
                // Code 16 is also handled by addNumberMenuItem, but there it goes in group 0 at
                // order 0, so the builder used decides where the item appears.
                menu.add(1, mt.b, 1, R.string.to_history);
                return;
            case 18:
                menu.add(0, mt.b, 0, R.string.comment);
                return;
            case 29:
                // Group 2 holds only this entry, separating it from the other groups.
                menu.add(2, mt.b, 0, R.string.undo_changes);
                return;
            case 30:
                menu.add(0, mt.b, 0, R.string.backup);
                return;
            case 31:
                menu.add(0, mt.b, 0, R.string.full_backup);
                return;
            case 32:
                menu.add(0, mt.b, 0, R.string.restore);
                return;
            case 34:
                menu.add(0, mt.b, 0, R.string.info);
                return;
            case 36:
                menu.add(1, mt.b, 0, R.string.save_as_file);
                return;
            case 37:
                menu.add(0, mt.b, 0, R.string.app_name);
                return;
            case 40:
                menu.add(0, mt.b, 0, R.string.conclude);
                return;
            case 41:
                menu.add(1, mt.b, 0, R.string.share);
                return;
            case 42:
                menu.add(0, mt.b, 0, Archive.typeLabel(6));
                return;
            case 43:
                menu.add(0, mt.b, 0, Archive.typeLabel(2));
                return;
            case 44:
                menu.add(0, mt.b, 0, R.string.commands);
                return;
            case 45:
                menu.add(0, mt.b, 0, R.string.list);
                return;
            case 47:
                menu.add(1, mt.b, 0, android.R.string.search_go);
                return;
            case 48:
                menu.add(1, mt.b, 0, R.string.change_case);
                return;
            case 49:
                menu.add(0, mt.b, 0, R.string.open_file);
                return;
            case 50:
                // The item has an empty title, and flag 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so it
                // is always placed in the action bar.
                menu.add(0, mt.b, 0, "").setShowAsActionFlags(2);
                return;
            case 56:
                menu.add(0, mt.b, 0, R.string.rename);
                return;
            case 57:
                menu.add(0, mt.b, 0, R.string.manual);
                return;
            default:
                return;
        }
    }

    /** Adds the menu entry for the given command to the wrapped menu. */
    public void addNumberMenuItem(int i) {
        // Shares codes 16, 29 and 54 with the other builders; 16 and 29 get different groups or
        // labels here, so the same code can produce different entries.
        Menu menu = (Menu) target;
        mt.b = mt.w(i);
        int l = mt.w(i);
        switch (l) {
            case 2:
                menu.add(0, mt.b, 0, R.string.swap);
                return;
            case 3:
                // Here the label is computed at call time by ua0.o0 from state reached through
                // Calc.x0, rather than taken from a string resource.
                menu.add(0, mt.b, 0, ua0.o0(((Calc) Calc.x0.p).b0.f0.a));
                return;
            case 4:
                menu.add(0, mt.b, 0, R.string.zero);
                return;
            case 5:
                menu.add(0, mt.b, 0, R.string.change_sign);
                return;
            case 6:
                menu.add(0, mt.b, 0, R.string.rounding_);
                return;
            case 7:
                menu.add(0, mt.b, 0, R.string.reciprocal);
                return;
            case 10:
                menu.add(0, mt.b, 0, R.string.denominator);
                return;
            case 14:
                menu.add(0, mt.b, 0, R.string.to_empty);
                return;
            case 15:
                menu.add(0, mt.b, 0, R.string.remember);
                return;
            case 16:
                menu.add(0, mt.b, 0, R.string.to_history);
                return;
            case 20:
                menu.add(0, mt.b, 0, R.string.abc_toolbar_collapse_description);
                return;
            case 21: {
                int id = mt.b;
                // The count shown comes from a static array at the moment the menu is built. If
                // o50.c0[10] is 12, the title reads as the mantissa text followed by " (12)".
                int count = o50.c0[10];
                menu.add(0, id, 0,
                        xc1.f(MyApp.s.getText(R.string.mantissa)).append(' ')
                        .append('(').append(count).append(')'));
                return;
            }
            case 22: {
                int id = mt.b;
                int count = o50.c0[12];
                menu.add(0, id, 0,
                        xc1.f(MyApp.s.getText(R.string.rounding_)).append(' ')
                        .append('(').append(count).append(')'));
                return;
            }
            case 23:
                menu.add(0, mt.b, 0, R.string.formatting);
                return;
            case 28:
                menu.add(0, mt.b, 0, R.string.m_m_m_m);
                return;
            case 29:
                menu.add(0, mt.b, 0, R.string.undo);
                return;
            case 51:
                menu.add(0, mt.b, 0, R.string.import_);
                return;
            case 52:
                menu.add(0, mt.b, 0, R.string.export);
                return;
            case 53:
                menu.add(0, mt.b, 0, R.string.create);
                return;
            case 54:
                menu.add(0, mt.b, 0, R.string.change);
                return;
            case 55:
                menu.add(0, mt.b, 0, R.string.color_picker);
                return;
            default:
                return;
        }
    }

    @Override
    public void R(Throwable throwable) {
        // Only kind 17 reacts. The message may be null, since getMessage returns null when none
        // was set, and it is wrapped with 4 and queued while holding the listener's monitor.
        switch (this.kind) {
            case 17: {
                we3 listener = (we3) target;
                String message = throwable.getMessage();
                synchronized (listener) {
                    listener.O1(new cm4(4, message));
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public yo1 onApplyWindowInsets(View v, yo1 insets) {
        yo1 result = insets;
        // The top value on entry is kept so the end of the method can tell whether it changed top
        // and must build a new insets object.
        int originalTop = insets.d();
        z7 delegate = (z7) target;
        Context context = delegate.y;
        int top = insets.d();
        boolean guardVisible;
        View subDecor = delegate.I;
        // Margins are adjusted only when the sub-decor exists and its layout params carry margins;
        // otherwise the guard is hidden further down.
        if (subDecor != null && subDecor.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.I.getLayoutParams();
            boolean changed;
            if (delegate.I.isShown()) {
                // The two rects live on the delegate and are reused on later calls instead of
                // being allocated each time.
                if (delegate.q0 == null) {
                    delegate.q0 = new Rect();
                    delegate.r0 = new Rect();
                }
                Rect rect = delegate.q0;
                Rect rect2 = delegate.r0;
                // Rect.set takes left, top, right and bottom, so insets b, d, c and a are loaded
                // in that order before the fit computation rewrites rect.
                rect.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup group = delegate.O;
                // API 29 and later go through dn1.a; earlier versions call the hidden View method
                // reached by reflection below.
                if (Build.VERSION.SDK_INT >= 29) {
                    dn1.a(group, rect, rect2);
                } else {
                    // Look up the hidden View#computeFitSystemWindows once and cache it.
                    if (!fn1.a) {
                        // The flag is set before the lookup, so a failed lookup is never retried.
                        // fn1.b then stays null and the invoke is skipped on every later call.
                        fn1.a = true;
                        try {
                            if (!(fn1.b = View.class
                                    .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                    .isAccessible()) {
                                fn1.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = fn1.b;
                    if (method != null) {
                        try {
                            // A failed invoke is only logged, and rect keeps the raw inset values
                            // it was given above.
                            method.invoke(group, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int i = rect.top;
                int i2 = rect.left;
                int i3 = rect.right;
                // The root view's left and right insets become the guard's side margins, or 0 when
                // the view reports no root insets.
                yo1 rootInsets = wl1.a(delegate.O);
                int leftInset = rootInsets == null ? 0 : rootInsets.b();
                int rightInset = rootInsets == null ? 0 : rootInsets.c();
                // changed records whether the margins differ, so setLayoutParams, and the layout
                // pass it starts, runs only when something moved.
                if (marginLayoutParams.topMargin == i && marginLayoutParams.leftMargin == i2
                        && marginLayoutParams.rightMargin == i3) {
                    changed = false;
                } else {
                    marginLayoutParams.topMargin = i;
                    marginLayoutParams.leftMargin = i2;
                    marginLayoutParams.rightMargin = i3;
                    changed = true;
                }
                // The guard is created lazily on the first positive top margin. It starts GONE,
                // and the visibility pass at the end decides whether to show it.
                if (i > 0 && delegate.Q == null) {
                    delegate.Q = new View(context);
                    delegate.Q.setVisibility(View.GONE);
                    // -1 is MATCH_PARENT width, the height equals the top margin, and gravity 51
                    // is TOP|LEFT; index -1 appends the guard after the existing children.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = leftInset;
                    layoutParams.rightMargin = rightInset;
                    delegate.O.addView(delegate.Q, -1, layoutParams);
                } else if (delegate.Q != null) {
                    // An existing guard's params are rewritten only when its height or side
                    // margins differ from the new values.
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) delegate.Q.getLayoutParams();
                    if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != leftInset
                            || marginLayoutParams2.rightMargin != rightInset) {
                        marginLayoutParams2.height = marginLayoutParams.topMargin;
                        marginLayoutParams2.leftMargin = leftInset;
                        marginLayoutParams2.rightMargin = rightInset;
                        delegate.Q.setLayoutParams(marginLayoutParams2);
                    }
                }
                // Visibility depends only on whether a guard exists, so a guard created earlier
                // stays visible even when the top margin drops to 0, with a height of 0.
                guardVisible = delegate.Q != null;
                // The color is picked only while the guard is not yet visible, so it follows the
                // light-status-bar flag at the moment the guard appears.
                if (guardVisible && delegate.Q.getVisibility() != View.VISIBLE) {
                    View guard = delegate.Q;
                    // 0x2000 is the light status bar flag
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? qs.a(context, R.color.abc_decor_view_status_guard_light)
                            : qs.a(context, R.color.abc_decor_view_status_guard));
                }
                // Unless delegate.V is set, the guard absorbs the top inset. With a top inset of
                // 63 and a guard present, top becomes 0 and the children get no top inset.
                if (!delegate.V && guardVisible) {
                    top = 0;
                }
            } else {
                // When the sub-decor is not shown, any top margin is cleared and the guard is
                // hidden.
                guardVisible = false;
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0;
                    changed = true;
                } else {
                    changed = false;
                }
            }
            if (changed) {
                delegate.I.setLayoutParams(marginLayoutParams);
            }
        } else {
            guardVisible = false;
        }
        // Applied after all margin work. In the branch without margin params, guardVisible is
        // false, so an existing guard is set to GONE.
        if (delegate.Q != null) {
            delegate.Q.setVisibility(guardVisible ? View.VISIBLE : View.GONE);
        }
        // A new insets object is built only when top changed, copying left, right and bottom and
        // choosing the builder class by SDK level: 30 and up, 29, or older.
        if (originalTop != top) {
            int left = insets.b();
            int right = insets.c();
            int bottom = insets.a();
            int sdk = Build.VERSION.SDK_INT;
            po1 builder;
            if (sdk >= 30) {
                builder = new oo1(insets);
            } else if (sdk >= 29) {
                builder = new no1(insets);
            } else {
                builder = new lo1(insets);
            }
            builder.d(ri0.a(left, top, right, bottom));
            result = builder.b();
        }
        // f() may give null, in which case no platform dispatch happens. Otherwise, when the
        // dispatched insets differ from those passed in, they replace the result.
        WindowInsets platformInsets = result.f();
        if (platformInsets != null) {
            WindowInsets dispatched = tl1.b(v, platformInsets);
            if (!dispatched.equals(platformInsets)) {
                result = yo1.g(dispatched, v);
            }
        }
        return result;
    }

    /**
     * Forwards to the wrapped object's d method, so the target must be an sl2.
     */
    @Override
    public void OptionWord() {
        ((sl2) target).d();
    }

    /** Mixes the wrapped state object's fields in place. */
    @Override
    public void process(byte[] input, byte[] output) {
        // Only fields of the wrapped hh2 change; input and output are never read or written. Every
        // step is an AND, OR, XOR or NOT, so each of the 32 bit positions is computed
        // independently from the same bit of the fields, and no arithmetic overflow can occur.
        hh2 p = (hh2) target;
        int v0 = p.v0;
        int i = p.M0;
        // M0 and e1 are overwritten near the end of this method, so these reads must stay ahead of
        // those writes. Moving statements changes the outcome even though every step is bitwise.
        int i1 = v0 & i ^ p.e1;
        int i2 = p.Q0;
        int k = p.k;
        int i3 = (i1 & i2 | k) ^ p.l2;
        int i4 = p.R0;
        int i5 = p.Y1 ^ i4 | i2;
        int i6 = p.h2 ^ i4;
        int i7 = p.S1 ^ i6;
        int i8 = ~k;
        int i9 = ~i2 & i4;
        int i10 = p.O0;
        int e0 = p.e0;
        int i11 = i10 | e0;
        int i12 = p.N1 ^ i11;
        int i13 = v0 & ~i11;
        int i14 = ~i10 & e0;
        int i15 = ~i14;
        int i16 = v0 & i15;
        int i17 = i16 ^ p.B1;
        int i18 = p.D;
        int i19 = v0 & i14;
        int i20 = i19 ^ p.L0;
        int i21 = p.R;
        int i22 = i11 ^ i19 ^ i2 ^ (i5 ^ i6) & i8 ^ ~(i17 ^ i7 & i8) & i18 ^ i21;
        // S1 was already read into i7 above; the new value i22 then feeds later terms such as i23
        // and the i277 to i311 chain.
        p.S1 = i22;
        int r2 = p.r2;
        int i23 = i22 | r2;
        int i24 = i3 ^ i18 & ~(i12 ^ i2 & (i ^ i16)) ^ p.T;
        // T folds in its own previous value by XOR, so the state accumulates from call to call;
        // calling twice is not the same as calling once.
        p.T = i24;
        int i25 = p.H1;
        int i26 = i25 & i24;
        int i27 = i25 | i24;
        int i28 = ~i25;
        int i29 = ~i24;
        int i30 = i25 & i29;
        int i31 = i25 ^ i24;
        int i32 = i18 & (i10 ^ (i2 | i14 ^ i13) ^ i20 & i8);
        int i33 = i18 & (p.x0 ^ (v0 ^ (i4 ^ i19 | i2)));
        int i34 = i10 ^ e0;
        int i35 = i34 ^ v0;
        int i36 = i33 ^ ((i2 | e0 & i15 ^ i19) & i8 ^ (i35 ^ i9)) ^ p.N;
        p.N = i36;
        int i37 = i36 & i25;
        int i38 = ~i37;
        int i39 = i25 & i38;
        int i40 = i36 ^ i25;
        int i41 = i25 | i36;
        int i42 = ~i36;
        int i43 = i25 & i42;
        int z = p.z;
        int i44 = i41 & i28;
        int i45 = i36 & i28;
        int i46 = i35 ^ i2 ^ (k | v0 ^ i2 & ~(v0 & ~i34 ^ i11)) ^ i32 ^ z;
        p.z = i46;
        int j = p.j;
        int i47 = ~i46;
        int i48 = j & i47;
        int b = p.b;
        int i49 = i46 | i48;
        int i50 = b & i49;
        int i51 = i46 | j;
        int i52 = j & i46;
        int i53 = ~b;
        int i54 = j ^ i46;
        int i55 = ~j;
        int i56 = e0 & p.g0;
        int i57 = p.O | i56;
        int i58 = p.f1 ^ i57;
        int i59 = i56 ^ p.a1;
        int i60 = p.G;
        int i61 = b & ~i54;
        int i63 = p.p ^ (i58 ^ i59 & ~i60);
        p.p = i63;
        int i64 = ~i39 & i63;
        int i65 = i39 ^ i64;
        int i66 = i63 & i38;
        int i67 = i63 & i37;
        int i68 = i40 ^ i67;
        int i69 = i63 & i42;
        int i70 = i63 & i28;
        int i71 = i36 ^ i70;
        int i72 = p.F;
        int i73 = i72 | i44 ^ i70;
        int i74 = i63 & i25;
        int i75 = i64 ^ i40;
        int i76 = i25 ^ i74;
        int i77 = i41 ^ i74;
        int i78 = i39 ^ i63 & i45;
        int i79 = i36 ^ i67;
        int i80 = i36 ^ i63 & i36;
        int i81 = i63 & i43;
        int i82 = i36 ^ i81;
        int i83 = ~i40;
        int i84 = p.d1 | i21;
        int i85 = ~(p.o2 ^ i84) & p.j1;
        int i86 = p.F1 | i21;
        int i87 = p.o1 ^ i86 ^ i85 ^ p.g;
        int i88 = p.B0;
        int c1 = p.c1;
        int i89 = c1 ^ (i87 | i88);
        int i90 = p.T1;
        int i91 = p.M;
        int i92 = i91 & (i90 ^ i87 & i90);
        int i93 = p.e2 ^ i87;
        int v1 = p.v1;
        int i94 = ~i87;
        int i95 = i91 & ~(p.h0 ^ v1 & i94);
        int i96 = i87 | i90;
        int i97 = p.n1 & i94;
        int i98 = p.U0;
        int i99 = c1 ^ (p.J0 | i87);
        int i100 = p.Z1 & i94;
        int i101 = i91 & (p.k1 ^ i100);
        int o = p.o;
        int i102 = i46 & i55;
        int i103 = p.d2 ^ i87;
        int i104 = i87 & ~p.C1;
        int i105 = p.Q ^ i104 ^ p.d;
        int i106 = i103 ^ i91 & ~(p.T0 & i94) ^ (o | i98 ^ i97 ^ i91 & (i98 & i94)) ^ p.H;
        p.H = i106;
        int u0 = p.u0;
        int i107 = u0 & i106;
        int f0 = p.f0;
        int i108 = ~f0;
        int i109 = p.u2 ^ i106;
        int i110 = ~i106;
        int i111 = u0 & i110;
        int i112 = i111 ^ p.V1;
        int i113 = f0 | i111;
        int i114 = u0 ^ i113;
        int i115 = i111 ^ f0;
        int i116 = i107 ^ f0;
        int i117 = i106 & ~u0;
        int i118 = i106 & ~i117;
        int i119 = f0 | i118;
        int i120 = i118 ^ p.A;
        int i121 = u0 ^ i106;
        int i122 = f0 | i121;
        // h and y2 are read here before their new values are stored just below, and r is updated
        // the same way further on.
        int i123 = i87 & p.h;
        int i124 = p.y2 ^ i123 ^ p.r;
        int i125 = i52 ^ i124;
        int i126 = i124 & i48;
        int i127 = i124 & i47;
        int i128 = i54 ^ i127;
        int i129 = i124 & ~i51;
        int i130 = i102 ^ i129;
        // From here on the outputs derived from i124 and i106 replace fields that earlier terms
        // read, such as R0 (read into i4) and L0 (read into i20).
        p.a2 = i128 ^ b & ~(i46 ^ i124 & j) ^ (i130 ^ (i128 | b)) & i110;
        int i131 = i124 & i46;
        p.h = i48 ^ i131 ^ (b | i125) ^ (i106 | i51 ^ i126 ^ i125 & i53);
        p.y2 = i125 ^ i50 ^ (i106 | b & ~(i102 ^ i127));
        int i132 = i27 & i29;
        int i133 = i24 & i28;
        int i134 = i24 & ~i26;
        p.R0 = (j ^ i129 ^ (b | i124)) & i110;
        p.Y0 = i46 ^ i124 ^ (j ^ i124) & i53 ^ (j ^ i128 & i53) & i110;
        int i135 = (i49 ^ i131) & i53;
        p.s2 = i130 ^ i61 ^ (i106 | i102 ^ i126 ^ i135);
        p.z0 = i52 ^ i124 & i52 ^ i52 & i53 ^ (i106 | j ^ i135);
        int i136 = i88 & i94;
        int i137 = i89 ^ i91 & (p.Q1 ^ i136);
        int i138 = ~o;
        int i139 = i93 ^ i95 ^ (i87 & ~p.E ^ i92 | o) ^ p.g2;
        p.g2 = i139;
        int i140 = ~i139;
        int i141 = i133 & i140;
        int i142 = i31 ^ i141;
        int i143 = p.I1;
        int i144 = i143 | i139;
        int i145 = i26 & i140;
        int i146 = p.L;
        int i147 = ~(i27 ^ i145) & i146;
        p.A2 = i27 ^ i147;
        int v = p.v;
        int i148 = ~v;
        p.L0 = i26 ^ i146 & i140;
        int i149 = i27 ^ (i139 | i31);
        p.l2 = i27 ^ (i139 | i26) ^ i146;
        int i150 = i139 | i25;
        int i151 = i26 ^ i150;
        p.C1 = i151 ^ (i146 | i149);
        p.Q1 = i151 ^ i147;
        int i152 = i139 | i134;
        int i153 = ~(i27 ^ i152) & i146;
        p.c = i146 | i150;
        int i154 = i25 & i140;
        int i155 = i154 & i146;
        p.B2 = i149 ^ i155;
        p.I0 = i30 ^ i27 & i140 ^ i151 & i146;
        p.X0 = i142 ^ ~(i30 ^ i152) & i146;
        p.n2 = i139 | i132;
        p.F1 = (i26 ^ i145) & i146;
        p.r1 = i133 ^ i141 ^ i146;
        p.s0 = i27 ^ i141 ^ p.s0;
        int i156 = i30 ^ i154;
        p.F0 = i156 ^ i155;
        p.e2 = i156 ^ i153;
        p.S0 = i26 ^ i30 & i140 & i146;
        int i0 = p.i0;
        int q0 = p.q0;
        int i157 = i139 & i148;
        int i158 = (i96 ^ i91 & ~(q0 ^ (i87 | i0))) & i138;
        int i159 = i87 & ~p.t2;
        int i160 = p.K0 ^ i159 ^ p.f;
        int i161 = i160 ^ i139;
        int i162 = v | i160 ^ (i143 | i161);
        int i163 = ~i143;
        int i164 = i160 & i140;
        int i165 = i143 | i164;
        int i166 = i139 | i164;
        int i167 = (i160 ^ i144) & i148;
        int i168 = i143 | i160;
        int i169 = ~i160;
        int i170 = i139 & i169;
        // The chained assignment stores T1 and reuses the same value; the old T1 was read into i90
        // earlier in the method.
        int i171 = p.T1 = i160 ^ i165 ^ (v | i170) ^ (i146 | i139 ^ i166 & i163 ^ (i170 ^ i161 & i163) & i148);
        int i172 = i139 & ~i170;
        int i173 = i143 | i172;
        int i174 = ~i146;
        // M0 and i1 are set in one expression. The M0 read at the top, cached in the local i, is
        // the value before this write.
        int i175 = p.i1 = (p.M0 = i160 ^ i173) ^ i157;
        int i176 = (p.t2 = i139 ^ i173) ^ (v | i166 ^ i144) ^ (i172 ^ i143 ^ (i164 ^ i168) & i148) & i174;
        int i177 = (p.v1 = i171 ^ r2 & i176) ^ p.a0;
        p.a0 = i177;
        int i178 = p.k0 = (p.x2 = i171 ^ (i176 | r2)) ^ p.k0;
        int i179 = (i146 | i168 ^ (i170 ^ i160 & i163) & i148) ^ (i161 ^ i165 ^ i162);
        int i180 = p.m1 = i143 | (i160 | i139);
        int i181 = p.W;
        int i182 = i175 ^ (i180 ^ i167) & i174;
        p.W = i182 ^ (i179 | r2) ^ i181;
        int i183 = i182 ^ r2 & i179 ^ i10;
        p.O0 = i183;
        int i184 = i99 ^ i91 & ~(q0 ^ i87 & ~p.P);
        int i185 = p.Z;
        int i186 = i137 & i138;
        int i187 = i45 ^ i63 & i83;
        int i188 = p.Z = i184 ^ i158 ^ i185;
        int i189 = i87 & p.b2;
        int i190 = p.F2 ^ i189 ^ p.x;
        int i191 = ~i43 & i190;
        int i192 = i190 & i43;
        int i193 = ~i72;
        int j0 = p.j0;
        int i194 = p.C;
        int i195 = i77 ^ i191 ^ i73 ^ j0 & ~(i81 ^ i192 ^ (i82 ^ i190 & i36) & i193) ^ i194;
        p.s = i195;
        int i196 = ~i177;
        // Compound XOR on c0, so its previous value is part of the result.
        p.c0 ^= (i66 ^ i190 & ~i69) & i193 ^ (i75 ^ i190 & ~i79) ^ j0 & ~(i43 ^ i190 & i80 ^ (i78 ^ i191 | i72));
        p.P1 = (p.Y = j0 & ~((i187 ^ i190 & ~i44) & i193 ^ (i68 ^ i190 & i41))
                ^ (i66 ^ i25 & ~i190 ^ (~i41 & i190 ^ i69 | i72)) ^ p.Y) & i183;
        int i197 = p.G = ((i76 | i190) ^ (i65 ^ i192 | i72)) & j0 ^ (i71 ^ i190 & ~i76 ^ (i72 | i190)) ^ i60;
        int i198 = p.D0 ^ i136 ^ i101 ^ i186 ^ p.d0;
        p.d0 = i198;
        int i199 = i198 | b;
        int c2 = p.c2;
        int i200 = ~i199 & c2;
        int i201 = c2 & i198;
        int i202 = p.D0 = i198 ^ i201;
        int i203 = i198 & i53;
        int i204 = (p.M1 = i203 | b) & c2;
        int i205 = i203 ^ p.o0;
        int i206 = i203 ^ c2;
        int i207 = p.k2 = i203 ^ c2 & i203;
        int i208 = b & ~i198;
        int i209 = p.g0 = i208 ^ ~i203 & c2;
        int i210 = c2 & i208;
        int i211 = p.e1 = b ^ i210;
        int i212 = p.A1 ^ i208;
        int i213 = ~(b & ~i208) & c2;
        int i214 = i199 ^ i213;
        int i215 = i198 ^ i213;
        int i216 = b ^ i213;
        int i217 = p.Z1 = i208 ^ i200;
        int i218 = i208 ^ p.G1;
        int i219 = p.z2 = i198 ^ b;
        int i220 = i219 ^ c2;
        int i221 = b & i198;
        p.G0 = b ^ c2 & i221;
        int i222 = i221 ^ p.O1;
        int i223 = i203 ^ i201;
        int i224 = ~i21 & p.V0 ^ p.H0 ^ p.E0 ^ p.u;
        int i225 = ~i194;
        int e = p.e;
        int i226 = i224 & i225;
        int i227 = e ^ i226;
        int i228 = ~i224 & e;
        int i229 = ~i228 & e;
        int i230 = p.K;
        int i231 = i230 & ~i229;
        int i232 = i194 | i229;
        int i233 = i228 ^ i194;
        int i234 = i224 & ~e;
        int i235 = i234 | e;
        int i236 = e & i224;
        int i237 = i236 & i225;
        // q0 was read into a local earlier, before this overwrite; the old value is still used in
        // i158 and i184.
        int i238 = p.q0 = i229 ^ (i194 | i224) ^ i230 & ~i237;
        int i239 = i224 | e;
        int i240 = p.d1 = i239 ^ i226;
        int i241 = i224 ^ e;
        int i242 = i241 & i225;
        int m = p.m;
        int i243 = i194 | i241;
        int i244 = p.K1;
        int i245 = i239 ^ i194 ^ i230 & (i236 ^ i237) ^ (i234 ^ i243 ^ i230 & i235) & ~m;
        int i246 = ~i245 & i244;
        p.P = i245 & ~i244;
        int i247 = i224 ^ i232 ^ i230 & ~(i241 ^ (i194 | i239)) ^ (e ^ i243 ^ i231 | m);
        int i248 = i230 & (i235 ^ i242);
        int i249 = p.X;
        int i250 = i233 ^ i248 ^ (m | i227 ^ i230 & i242);
        int i251 = i111 & i108;
        int i252 = i121 ^ i251;
        int i253 = (i106 | i111) ^ i122;
        int i254 = i247 | i244;
        int i255 = i250 ^ i244 & i247 ^ i249;
        p.X = i255;
        int i256 = ~i255;
        int i257 = ~i105;
        int i258 = i111 ^ i121 & i108 ^ i255 & ~i115;
        int i259 = i252 ^ i115 & i256 ^ (i105 | i258) ^ (i46 | i251 ^ i258 & i257) ^ o;
        p.o = i259;
        int i260 = i255 & ~i112;
        int i261 = i255 & i120;
        int i262 = i109 ^ i255 ^ (i111 ^ i113 ^ i255 & ~(i106 ^ i106 & i108)) & i257
                ^ (i120 ^ (i120 | i255) ^ (i105 | i117 ^ i261)) & i47 ^ p.a;
        p.a = i262;
        p.D = i120 ^ i112 & i256 ^ (i105 | i251 ^ i260)
                ^ (i46 | i117 ^ i107 & i108 ^ i260 ^ (i106 ^ i255 & ~i253 | i105)) ^ i18;
        int i263 = i252 ^ i255 & ~i116 ^ (i114 ^ i261 | i105) ^ (i119 ^ i255 & i107 ^ (i105 | i251 ^ i255 & i108)) & i47
                ^ i230;
        p.B1 = i263;
        int i264 = i263 & i177;
        int i265 = i263 & i195;
        int i266 = i195 ^ i265;
        int i267 = i177 | i266;
        int i268 = i266 & i196;
        int i269 = i250 ^ i254 ^ p.J;
        p.J = i269;
        int i270 = i269 & r2;
        p.K0 = i270;
        int i271 = r2 & ~i270;
        int i272 = p.B;
        int i273 = i272 | i271;
        int i274 = ~r2;
        int i275 = ~i272;
        int i276 = i269 & i274 & i275;
        int i277 = i22 & (i270 ^ i276);
        int t = p.t;
        int i278 = ~i269;
        int i279 = t & i278;
        int i280 = i272 | i269;
        int i281 = r2 & i278;
        int i282 = i22 & i281;
        int i283 = t & i269;
        int i284 = f0 & i278;
        int i285 = ~i22;
        int l = p.l;
        int i286 = i272 & i284;
        int i287 = i269 ^ r2;
        int i288 = i272 | i287;
        int i289 = i287 & i275;
        int i290 = i160 | i281 & i275 ^ (i281 ^ i276) & i285 ^ i188 & (i271 ^ i273 ^ i289 & i285);
        int i291 = ~(i272 & (i284 ^ t & i284)) & l;
        int i292 = i188 & ~(i289 ^ (i22 | i287));
        // V0 was consumed in i224 before being replaced here.
        int i293 = p.V0 = p.p0 ^ i288 & i285;
        int i294 = f0 ^ i283 ^ i272;
        int i295 = i160 | i269 ^ (r2 ^ i288) & i285 ^ i188 & ~(i269 ^ (i269 ^ p.I2 | i22));
        int i296 = f0 ^ i269;
        int i297 = i296 ^ p.t0;
        int i298 = i272 & i296;
        int i299 = i269 & i108;
        int i300 = t & i299;
        int i301 = (i299 ^ i300) & i272;
        int i302 = i272 & (i284 ^ i300);
        int i303 = i22 & ~(r2 ^ i280);
        int i304 = i287 ^ i280;
        p.u = i293 ^ i188 & (i304 ^ i303) ^ i295 ^ i224;
        int i305 = i269 | r2;
        int i306 = i274 & i305;
        int i307 = p.H0 = i306 ^ i289;
        int i308 = i305 ^ (i272 | i306);
        p.o1 = i308;
        int i309 = p.c1 = i308 ^ i277 ^ i188 & ~(i308 ^ i304 & i285);
        int i310 = i305 & i275;
        int i311 = i22 | i310;
        int i312 = ((p.n1 = i307 ^ i311) ^ i292) & i169 ^ i309 ^ i87;
        p.g = i312;
        p.e0 = i270 ^ i311 ^ i305 & i188 ^ i290 ^ e0;
        int i313 = p.U ^= i304 ^ i22 & ~(r2 ^ (i272 | i305)) ^ i188 & ~(i305 ^ i273 ^ i23)
                ^ (i160 | i310 ^ i282 ^ (i310 ^ i303) & i188);
        int i314 = i269 & f0;
        int i315 = ~i314;
        int i316 = t & i315;
        int n = p.n;
        int i317 = i195 & i196;
        int i318 = t & i314;
        int i319 = (n ^ i314 & i275) & l;
        int i320 = i269 & i315;
        int i321 = i296 ^ (i272 | i320);
        int i322 = (i314 ^ i318) & i272;
        int i323 = i314 ^ i279;
        int i324 = f0 | i269;
        int i325 = l & (p.g1 ^ i324);
        p.t0 = ~i197 & (p.y = i294 ^ (i323 ^ i272 & ~(i324 ^ i318)) & l
                ^ (i314 ^ i316 ^ i301 ^ l & ~(i323 ^ i298)) & i257 ^ p.y);
        p.Z0 = i323 ^ i272 & ~i316 ^ i325 ^ (i105 | i269 ^ i283 ^ l & ~(t & ~i324 ^ i286)) ^ p.Z0;
        int i326 = i324 ^ t ^ i302 ^ l & ~i321 ^ (i105 | i272 & ~(i324 & i278 ^ i316) ^ (i314 ^ t & ~i320) ^ i321 & l)
                ^ p.S;
        p.S = i326;
        int i327 = i326 ^ i265;
        int i328 = i327 & i196;
        int i329 = ~i312;
        int i330 = i263 & i326;
        int i331 = ~i326;
        int i332 = i195 & i331;
        int i333 = i332 ^ i330;
        int i334 = i326 ^ i195;
        int i335 = i334 ^ i263 ^ i268;
        int i336 = i326 & i195;
        int i337 = i263 & i336;
        int i338 = p.A = i336 ^ i263 ^ i177 ^ (i312 | i333 ^ i264);
        int i339 = i195 ^ i337;
        int i340 = i326 | i195;
        int i341 = i263 & i340;
        int i342 = i312 | i326 ^ i341 ^ i336 & i196;
        int i343 = i265 ^ (i177 | i340 ^ i263);
        int i344 = i312 | i343;
        int i345 = ~i195;
        int i346 = i340 & i345;
        int i347 = i267 ^ (i346 ^ i337 ^ (i177 | i326)) & i329;
        int i348 = i326 & i345;
        int i349 = p.V1 = i333 ^ (i348 ^ i263 & ~i346) & i196 ^ (i312 | (i348 ^ i263 & i348) & i177);
        int i350 = i219 ^ i213;
        int i351 = i312 | i339 ^ (i332 ^ i263 & ~i340) & i196;
        int i352 = p.f2 = i326 ^ i263 & i331 ^ (i177 | i195 ^ i330) ^ (i339 ^ (i195 ^ i341) & i196) & i329;
        int i353 = i297 ^ i291 ^ (i105 | t & i324 ^ i322 ^ i319) ^ i91;
        p.M = i353;
        p.h0 = i262 ^ i353;
        p.X1 = ~i262 & i353;
        int i354 = i313 & ~(p.T0 = ~(p.E0 = i262 & i353) & i353);
        int i355 = i353 | i262;
        p.n = i355;
        p.k1 = ~i178 & (i354 ^ i355);
        int i356 = ~i353;
        p.u2 = i355 & i356;
        p.x1 = i262 & i356;
        int i357 = i353 ^ i312;
        p.U0 = i357;
        p.J0 = i357 ^ i259;
        int i358 = i353 | i312;
        int i359 = i358 & i329;
        int i360 = i353 & i312;
        int i361 = i353 & i329;
        int i362 = ~i360;
        int i363 = i312 & i362;
        int i364 = i259 | i353;
        // One expression sets C, then R from C, then the new A0. The old R and C were captured
        // earlier as i21 and i194.
        int i365 = (p.R = (p.C = i238 ^ (i240 ^ i248 | m)) ^ i246) ^ p.A0;
        p.A0 = i365;
        p.o0 = (p.b2 = i219 ^ i365 & i206) ^ i36 & (c2 ^ ~i205 & i365);
        int i366 = ~i365;
        int i367 = p.m2 = i207 ^ i365 & ~i214;
        int i368 = i36 & (i216 ^ i218 & i366);
        int i369 = p.l1 = i219 ^ (i223 | i365);
        int i370 = p.y1 = (p.x0 = i350 ^ i365) ^ i36 & (i216 ^ ~i220 & i365);
        p.K1 = i209 ^ i365 & i198 ^ i36 & ~(i217 ^ p.J2 & i366) ^ (i36 & ~(i207 ^ i222 & i366) ^ i367) & i193 ^ i244;
        int i371 = i335 ^ i351;
        int i372 = i346 ^ (i327 ^ i328) & i329;
        int i373 = i343 ^ i344;
        int i374 = i199 ^ i200;
        int i375 = (i72 | i36 & (c2 ^ i208 & i366) ^ (i204 ^ i210 & i366)) ^ (i369 ^ i36 & ~(i209 ^ i212 & i366)) ^ i0;
        p.i0 = i375;
        int i376 = i375 & i358 ^ i358;
        int i377 = ~i259;
        int i378 = i334 ^ i337 ^ i317 ^ i342;
        p.A1 = i375 ^ i376 & i377;
        p.j1 = i376 ^ i364;
        int i379 = p.I = i360 ^ ~i363 & i375;
        int i380 = ~i358 & i375;
        int i381 = i359 ^ i380;
        p.f1 = i360 ^ (i381 | i259);
        int i382 = i375 & i353;
        p.F2 = i360 ^ i259 & (i360 ^ i382);
        p.a1 = i380;
        p.O1 = i358 ^ i380;
        p.o2 = i357 ^ i375 ^ i381 & i259;
        p.p0 = ~(i375 & i361) & i259 ^ (i361 ^ i375);
        p.J2 = i312 ^ i375 & i362;
        p.h2 = ~(i312 ^ i375 & i357) & i259 ^ (p.W0 = i360 ^ ~i357 & i375);
        p.x = (p.d2 = (i375 | i373) ^ i338) ^ i190;
        p.f = (i375 | i372) ^ i349 ^ i160;
        p.N1 = i379 ^ (i357 ^ i382) & i377;
        p.d = (i347 | i375) ^ i371 ^ i105;
        p.I2 = i375 & i329 & i259 ^ i375;
        p.Y1 = i375 & i360 & i377;
        p.g1 = i353 ^ i382;
        p.r = (p.Q = i352 ^ (i378 | i375)) ^ i124;
        p.t1 = i211 ^ (i215 | i365);
        // k, read at the top as a local, is replaced here, and G1 receives the new k masked by the
        // complement of the new O0 (i183).
        p.G1 = (p.k = ((p.B0 = i202 ^ (i374 | i365)) ^ i368) & i193 ^ i370 ^ k) & ~i183;
    }

    @Override
    public void b0(p3 p3Var) {
        // The value from p3Var.b() is forwarded to the iw2 target stored by the kind-22
        // constructor.
        try {
            ((iw2) target).a(p3Var.b());
        } catch (RemoteException e) {
            // A RemoteException, meaning the cross-process call failed, is handed to o73.S with an
            // empty message and not rethrown.
            o73.S("", e);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Queues the message's data and what in arrival order, creating the queue on first use.
        // Message.getData makes an empty Bundle when none was set, so entry.data is never null.
        OutputSender owner = (OutputSender) target;
        // Casting null to LinkedList succeeds, so this check can run before the queue exists.
        if ((LinkedList) owner.pendingMessages == null) {
            owner.pendingMessages = new LinkedList<>();
        }
        LinkedList queue = (LinkedList) owner.pendingMessages;
        Bundle data = message.getData();
        int what = message.what;
        PendingMessage entry = new PendingMessage();
        entry.data = data;
        entry.what = what;
        // offer appends at the tail with no size cap, so entries keep arrival order until
        // something else drains them.
        queue.offer(entry);
    }

    @Override
    public void d(nu handler) {
        // Replaces any earlier handler. From now on j forwards events to it instead of dropping
        // them.
        this.target = handler;
        // Level 3 is Log.DEBUG, so the confirmation is written only when debug logging is enabled
        // for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onResult(Object t) {
        g3 result = (g3) t;
        qb0 manager = (qb0) target;
        // pollFirst takes the oldest pending request, or null when none is pending, so results
        // pair with requests in the order those were started.
        nb0 info = (nb0) manager.C.pollFirst();
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = info.o;
        int requestCode = info.p;
        // The request's entry was removed above before this lookup, so a result for a fragment
        // that no longer exists is logged and discarded.
        bb0 fragment = manager.c.h(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        // Hands the fragment the saved request code together with the result's o and p fields.
        fragment.H(requestCode, result.o, result.p);
    }

    @Override
    public Object get() {
        // Kind 7 wraps the q01 held by the rn1 target in a new u50. Every other kind builds an x61
        // from the provided context, the static x61.r and a fixed name string.
        switch (this.kind) {
            case 7: {
                q01 value = (q01) ((rn1) target).p;
                return new u50(value);
            }
            default: {
                Context context = (Context) ((p01) target).get();
                // Integer.valueOf followed by unboxing just yields x61.r itself.
                int intValue = Integer.valueOf(x61.r);
                return new x61(intValue, context, "com.google.android.datatransport.events");
            }
        }
    }

    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) target;
        // getChildAt returns null for an index outside the child range, in which case the p call
        // and animation clearing are skipped.
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            // The child is handed to the RecyclerView's p and its animation cleared before
            // removal, and only while it is still attached.
            recyclerView.p(childAt);
            childAt.clearAnimation();
        }
        // Removal runs even when no child was found at the index.
        recyclerView.removeViewAt(index);
    }

    @Override
    public void j(String str, Bundle bundle) {
        nu handler = (nu) target;
        // Events arriving before d has set a handler are dropped without logging.
        if (handler != null) {
            try {
                // The "$A$:" prefix is joined to the JSON from buildEventJson, so the breadcrumb
                // text is the prefix followed directly by the object.
                String breadcrumb = "$A$:" + buildEventJson(str, bundle);
                pu controller = handler.a;
                // The time is measured relative to controller.d; if d is 1000 and now is 4500, the
                // task receives 3500.
                long elapsed = System.currentTimeMillis() - controller.d;
                ((xv) controller.o.p).a(new ou(controller, elapsed, breadcrumb, 0));
            } catch (JSONException e2) {
                // Only serialization failures are caught; exceptions from the submit itself
                // propagate to the caller.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    public void writeGroup(int i, Object obj, v61 schema) throws IOException {
        // The target must be the zn from the kind-5 constructor.
        zn output = (zn) target;
        r0 value = (r0) obj;
        // The value sits between two B calls with the same field number and 3 then 4; both must
        // bracket schema.g so the nested fields are written between them.
        output.B(i, 3);
        // output.a is the back-link set by the constructor, so the schema writes the nested fields
        // through this router.
        schema.g(value, output.a);
        output.B(i, 4);
    }

    public void pushSample(long first, long second, long third) {
        try {
            // The queue limit is derived from these values at run time.
            int[] parts = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
                    452867621};
            int i = parts[0];
            int i1 = parts[1];
            int i2 = parts[2];
            int i3 = parts[3];
            int i4 = parts[4];
            int i5 = parts[5];
            int i6 = parts[6];
            int i7 = parts[7];
            // The cap compared below is limit XOR i8; both are recomputed on every call rather
            // than stored.
            int limit = nu0.u(i1 & ~i | i2, i & i3 | i4, i5, i6);
            int i8 = i7 % 452867621;
            xd2 sample = new xd2(first, second, third);
            ArrayDeque samples = (ArrayDeque) target;
            // Once the deque holds as many samples as the cap, yd2 is thrown and the new sample is
            // not added.
            if (samples.size() >= (limit ^ i8)) {
                throw new yd2();
            }
            // push inserts at the head of the ArrayDeque, so peekSample sees the most recently
            // added sample.
            samples.push(sample);
        } catch (Throwable thrown) {
            // Any Throwable, including yd2 and checked exceptions, leaves unchanged and unwrapped
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept_placeholder_unused() {
    }

    @Override
    public void o(bo5 task) {
        // Three outcomes: an exception is wrapped in w41 and passed to d; when the task's d flag
        // is set, o(null) is called; otherwise the value from g() goes to d.
        Exception e = task.f();
        if (e == null) {
            fl callback = (fl) target;
            if (task.d) {
                callback.o(null);
                return;
            }
            callback.d(task.g());
            return;
        }
        ((fl) target).d(new w41(e));
    }

    @Override
    public bo5 q(Object o) {
        // The target must be the ub4 whose q field holds the ku core.
        a91 settings = (a91) o;
        ub4 owner = (ub4) target;
        // Null settings stop the startup work but still return a completed zi.j(null), so callers
        // chaining on the result continue.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return zi.j(null);
        }
        ku core = (ku) owner.q;
        // Three calls in order: ku.a on the core, then m.o with the executor taken from core.e.p,
        // then q.c. Both branches return zi.j(null).
        ku.a(core);
        core.m.o(null, (xv) core.e.p);
        core.q.c(null);
        return zi.j(null);
    }

    public xd2 peekSample() {
        // peek reads the head without removing it. An empty deque gives null, which is handed to
        // ld2.k as is.
        Optional optional = ld2.k((xd2) ((ArrayDeque) target).peek());
        return (xd2) ld2.d(optional);
    }

    public void startInitialization() {
        t74 a = ((p64) target).a;
        // Holding the t74 monitor means two concurrent calls cannot both create the future, and
        // the query methods read a.e under the same lock.
        synchronized (a) {
            // Runs only once: when a.e is already set, the whole call does nothing.
            if (a.e == null) {
                Set set = (Set) a.b.d();
                ArrayList list = new ArrayList<>(set.size());
                for (s74 item : (Set<s74>) set) {
                    list.add(item.a());
                }
                cc4 reporter = (cc4) a.d.d();
                vi4 vi = new vi4(ef4.n(list), true);
                ExecutorService executor = a.c;
                mi4 future = ix.V(vi, i62.v, executor);
                reporter.e(2, future);
                a.e = future;
                // These hooks run after a.e is assigned, so any of them that queries through the
                // future already finds it set.
                for (s74 item : (Set<s74>) a.a.d()) {
                    item.a();
                }
                if (a.e == null) {
                    throw new NullPointerException();
                }
            }
        }
    }

    public String querySignals(Context context) {
        p64 client = (p64) target;
        g74 tracker = client.e;
        cc4 reporter = client.d;
        long i = client.i;
        // Fresh means the j flag is set and no more than k ms have passed since i. With i 2000 ms
        // ago and k 5000, the result is fresh and the shorter or longer wait h is used instead of
        // f.
        boolean fresh = client.j && System.currentTimeMillis() - i <= client.k;
        bc4 timer = reporter.a(3);
        String s;
        try {
            timer.a();
            t74 a = client.a;
            mi4 future;
            // The lock covers only the read of a.e, so waiting on the future below does not block
            // startInitialization. A missing future throws inside the try, is recorded by the
            // catch-all and is rethrown.
            synchronized (a) {
                future = a.e;
                if (future == null) {
                    throw new NullPointerException();
                }
            }
            // The dh2 step runs on the future's result, and get waits up to h or f ms depending on
            // freshness.
            s = (String) ix.U(future, new dh2(client, 15, context), zi4.INSTANCE)
                    .get(fresh ? client.h : client.f, TimeUnit.MILLISECONDS);
        } catch (TimeoutException ex) {
            // On timeout a fresh client returns the r94 answer for time i; otherwise code 56 is
            // reported and the string "17" returned.
            if (fresh) {
                s = ((r94) client.g.d()).a(i);
            } else {
                reporter.b(56);
                s = Integer.toString(17);
            }
        } catch (ExecutionException ex) {
            // The cause is recorded when present, else the wrapper itself, and the string "3" is
            // returned.
            Throwable cause = ex.getCause();
            timer.b(cause != null ? cause : ex);
            s = Integer.toString(3);
        } catch (InterruptedException ex) {
            // The interrupt flag is restored so callers up the stack still see the interruption;
            // the result is the empty string.
            Thread.currentThread().interrupt();
            timer.b(ex);
            s = "";
        } catch (Throwable ex) {
            timer.b(ex);
            throw ex;
        } finally {
            // Runs on every path, including rethrows, so each started timer is closed and the
            // tracker notified.
            timer.c();
            tracker.d();
        }
        return s;
    }

    public String queryClickSignals(Context context, String str, View view) {
        p64 client = (p64) target;
        g74 tracker = client.e;
        cc4 reporter = client.d;
        // Follows querySignals except that it records under 5, always waits f ms, and on timeout
        // reports 58 with no fresh fallback.
        bc4 timer = reporter.a(5);
        String s;
        try {
            timer.a();
            t74 a = client.a;
            mi4 future;
            synchronized (a) {
                future = a.e;
                if (future == null) {
                    throw new NullPointerException();
                }
            }
            // zu2 carries the context, the string and the view into the step that produces the
            // result.
            s = (String) ix.U(future, new zu2(client, context, str, view, 8), zi4.INSTANCE)
                    .get(client.f, TimeUnit.MILLISECONDS);
        } catch (TimeoutException ex) {
            reporter.b(58);
            s = Integer.toString(17);
        } catch (ExecutionException ex) {
            Throwable cause = ex.getCause();
            timer.b(cause != null ? cause : ex);
            s = Integer.toString(3);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            timer.b(ex);
            s = "";
        } catch (Throwable ex) {
            timer.b(ex);
            throw ex;
        } finally {
            timer.c();
            tracker.d();
        }
        return s;
    }

    public void reportTouchEvent(MotionEvent event) {
        h84 touchHandler = ((p64) target).b;
        b84 listener = (b84) touchHandler.f.get();
        // With no listener available, code 54 is reported and the event is dropped.
        if (listener == null) {
            touchHandler.e.b(54);
            return;
        }
        listener.c(event);
    }

    @Override
    public void w(Object t) {
        // Kind 17 wraps the value with 28 and queues it under the listener's monitor. Every other
        // kind sets A on the argument and then calls b on the target's r.
        switch (this.kind) {
            case 17: {
                we3 listener = (we3) target;
                ii2 value = (ii2) t;
                synchronized (listener) {
                    listener.O1(new lr3(28, value));
                }
                return;
            }
            default:
                ((am3) t).A = true;
                ((nm3) target).r.b();
                return;
        }
    }

    public void writeMessage(int i, Object obj, rz1 schema) throws IOException {
        // The target must be the nw1 from the kind-15 constructor, whose back-link points to this
        // router.
        nw1 output = (nw1) target;
        jv1 message = (jv1) obj;
        // The header is written first, then the value of message.c(schema), then the body; the c
        // value is computed from the same message and schema before any body bytes are written.
        output.d(i, 2);
        output.r(message.c(schema));
        // This router is passed as the writer, so nested messages come back through writeMessage
        // or writeGroup.
        schema.e(message, this);
    }

    @Override
    public void T(zq zqVar) {
        ((qe0) target).T(zqVar);
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown without a
     * throws clause. The method never returns normally; its return type lets callers write throw
     * sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
