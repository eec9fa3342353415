package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listeners; kind picks the view.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
	public final int kind;

	public InsetsPaddingListener(int kind) {
		this.kind = kind;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		switch (kind) {
			case 12: {
				// The content of an activity keeps clear of the system bars and the cutout.
				Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
				view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
				return WindowInsetsCompat.CONSUMED;
			}
		}
		return insets;
	}
}
