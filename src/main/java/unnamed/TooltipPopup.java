package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The tooltip over a long-pressed key: the builder's text view with an arrow under it, in a popup
 * window placed over the anchor once both are laid out.
 */
public final class TooltipPopup {
	public final TooltipBuilder builder;
	public final View anchorView;
	public final View hostView;
	public final PopupWindow window;
	public final LinearLayout content;
	public boolean dismissed;
	// Places the popup when the anchor's layout changes.
	public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			place();
		}
	};
	// Drops both listeners once the tooltip is gone.
	public final ViewTreeObserver.OnGlobalLayoutListener secondLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (dismissed) removeListeners();
		}
	};

	public TooltipPopup(TooltipBuilder builder) {
		this.builder = builder;
		anchorView = builder.anchorView;
		hostView = anchorView.getRootView();
		final View view = builder.view;
		if (view instanceof TextView) ((TextView) view).setText(builder.text);
		final int padding = (int) builder.padding;
		view.setPadding(padding, padding, padding, padding);
		final LinearLayout layout = content = new LinearLayout(builder.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		final ImageView arrow = new ImageView(builder.context);
		arrow.setImageDrawable(builder.arrowDrawable);
		final LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int) builder.arrowWidth, (int) builder.arrowHeight);
		// The tooltip stands above the anchor (gravity TOP), the arrow under its text.
		layout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(arrow, arrowParams);
		final PopupWindow popup = window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setClippingEnabled(false);
		popup.setTouchable(false);
		if (builder.animated) popup.setAnimationStyle(android.R.style.Animation_Dialog);
	}

	/** Shows the popup over the anchor; TooltipTask runs it once the anchor is attached. */
	public final void show() {
		if (dismissed || !anchorView.isAttachedToWindow()) return;
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		final int[] at = position();
		window.showAtLocation(hostView, Gravity.NO_GRAVITY, at[0], at[1]);
	}

	public final void place() {
		if (dismissed || !window.isShowing()) return;
		final int[] at = position();
		window.update(at[0], at[1], -1, -1);
	}

	/** Top-left corner: centred over the anchor, the margin above it. */
	public final int[] position() {
		final int[] at = new int[2];
		anchorView.getLocationInWindow(at);
		final int width = content.getMeasuredWidth(), height = content.getMeasuredHeight();
		at[0] += (anchorView.getWidth() - width) / 2;
		at[1] -= height + (int) builder.margin;
		return at;
	}

	public final void dismiss() {
		if (dismissed) return;
		dismissed = true;
		window.dismiss();
		removeListeners();
	}

	public final void removeListeners() {
		final ViewTreeObserver observer = anchorView.getViewTreeObserver();
		observer.removeOnGlobalLayoutListener(layoutListener);
		observer.removeOnGlobalLayoutListener(secondLayoutListener);
	}
}
