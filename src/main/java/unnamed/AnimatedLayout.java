/*
 * Starts the AnimationDrawable held in the public animation field each time the layout is attached
 * to a window; callers assign it before attachment, and a null field skips the start.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.RelativeLayout;

public final class AnimatedLayout extends RelativeLayout
{
	public static final float[] CORNER_RADII;
	
	public AnimationDrawable animation;
	
	public AnimatedLayout(Context context)
	{
		super(context);
	}
	
	@Override
	public final void onAttachedToWindow()
	{
		var animation = this.animation;
		if (animation != null)
		{
			animation.start();
		}
		super.onAttachedToWindow();
	}
	
	static
	{
		CORNER_RADII = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
	}
}
