/*
 * Base set of window-inset queries. Every inset getter returns the empty value ri0.e, isRound and
 * isConsumed return false, and getDisplayCutout returns null. The setters and applyToView do
 * nothing. CONSUMED is built once with a builder chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
    public static final yo1 CONSUMED;
    public final yo1 insets;

    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // The builder is picked for API 30 and up, then API 29, then older levels.
        CONSUMED = ((sdkInt >= 30) ? new oo1() : ((sdkInt >= 29) ? new no1() : new lo1())).b().a.getInsets().a.getInsetsIgnoringVisibility().a.getOriginalInsets();
    }

    public InsetsCompat(yo1 insets) {
        this.insets = insets;
    }

    public void applyToView(View view) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat)o;
        // equals and hashCode compare the same five values, so equal objects always hash alike.
        return this.isRound() == insetsCompat.isRound() && this.isConsumed() == insetsCompat.isConsumed() && Objects.equals(this.getSystemInsets(), insetsCompat.getSystemInsets()) && Objects.equals(this.getTappableElementInsets(), insetsCompat.getTappableElementInsets()) && Objects.equals(this.getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public w10 getDisplayCutout() {
        return null;
    }

    public yo1 getInsets() {
        return this.insets;
    }

    public yo1 getInsetsIgnoringVisibility() {
        return this.insets;
    }

    public yo1 getOriginalInsets() {
        return this.insets;
    }

    public ri0 getInsetsAt(int n) {
        return ri0.e;
    }

    public ri0 getMandatoryInsets() {
        // getMandatoryInsets, getSafeInsets and getSystemGestureInsets all return
        // getSystemInsets(), so overriding that one method changes all four.
        return this.getSystemInsets();
    }

    public ri0 getSafeInsets() {
        return this.getSystemInsets();
    }

    public ri0 getSystemGestureInsets() {
        return this.getSystemInsets();
    }

    public ri0 getSystemInsets() {
        return ri0.e;
    }

    public ri0 getTappableElementInsets() {
        return ri0.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.isRound(), this.isConsumed(), this.getSystemInsets(), this.getTappableElementInsets(), this.getDisplayCutout());
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public yo1 withInsets(int n, int n2, int n3, int n4) {
        // The shared CONSUMED value is returned whatever the four arguments are.
        return InsetsCompat.CONSUMED;
    }

    public void setInsetsArray(ri0[] insetsArray) {
    }

    public void setRootInsets(yo1 rootInsets) {
    }

    public void updateInsets(ri0 insets) {
    }
}
