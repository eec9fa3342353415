/*
 * Layout that measures square: the width spec only grows, and the height is limited to that width.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Measures with the widest width seen so far; the height never exceeds it.
 */
public class Square extends LinearLayout {

	/**
	 * Static, so the constructor of the most recently inflated instance sets it for all instances.
	 */
	public static boolean wrapContent;
	public int maxWidth;
	public int measuredSpec;



	public Square(Context context, AttributeSet attrs) {
		super(context, attrs);
		// True only when the XML layout_height is WRAP_CONTENT, which makes both measure specs
		// AT_MOST instead of EXACTLY.
		wrapContent = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", 0) == LayoutParams.WRAP_CONTENT;
	}



	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// A narrower width later keeps the earlier, wider spec.
		if (maxWidth < width) {
			maxWidth = width;
			measuredSpec = View.MeasureSpec.makeMeasureSpec(width, wrapContent ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
		}
		final int size = View.MeasureSpec.getSize(measuredSpec);
		final int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// If the offered height is larger than the width, both specs use the width (for example
		// 300 wide by 500 high gives 300 by 300); otherwise the offered height is used.
		super.onMeasure(measuredSpec, height > size ? measuredSpec : View.MeasureSpec.makeMeasureSpec(height, wrapContent ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
	}



}
