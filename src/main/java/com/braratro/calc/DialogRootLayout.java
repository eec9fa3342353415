/*
 * A dialog root layout with id R.id.root whose width only grows. onMeasure remembers the largest
 * width offered and always measures at exactly that width. applyDialogAnimation sets the scale
 * animation on a dialog window and hides its decor background.
 */
package com.braratro.calc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class DialogRootLayout extends LinearLayout {

    /**
     * Largest width offered so far; widthMeasureSpec is the exact spec built from it.
     */
    public int maxWidth;
    public int widthMeasureSpec;

    public DialogRootLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setId(R.id.root);
    }

    public static void applyDialogAnimation(Window dialogWindow) {
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.DialogScaleAnimation);
            final Drawable myDrawable = dialogWindow.getDecorView().getBackground();
            if (myDrawable != null) {
                // mutate() gives this drawable its own state, so setting alpha 0 does not change
                // other drawables sharing it.
                myDrawable.mutate();
                myDrawable.setAlpha(0);
            }
        }
    }

    //this will prevent the dialog from getting smaller
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Offered 800, then 600, then 900: it measures at 800, still 800, then 900.
        if (maxWidth < measuredWidth) {
            maxWidth = measuredWidth;
            this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(this.widthMeasureSpec, heightMeasureSpec);
    }
}
