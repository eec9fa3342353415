/*
 * Hands each newly measured height to the FloatingToolBar at child index 1 before normal
 * measuring.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


public class LinearLayoutExtension extends LinearLayout
{
 public int lastHeight;
 
 public LinearLayoutExtension(Context context, AttributeSet attributeSet)
 {
  super(context, attributeSet, 0);
 }
 
 @Override
 public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
 {
  int h;
  // Repeated measures at the same height skip the toolbar setup.
  if (lastHeight != (h = View.MeasureSpec.getSize(heightMeasureSpec)))
  {
   final FloatingToolBar toolbar = (FloatingToolBar) getChildAt(1);
   toolbar.setup((lastHeight = h));
  }
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 }
}
