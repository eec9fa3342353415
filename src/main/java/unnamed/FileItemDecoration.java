package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.FileManager;

/** Draws a 1 px line under each row of the file manager list. */
public final class FileItemDecoration extends RecyclerView.ItemDecoration {
	public final Paint paint = new Paint();

	public FileItemDecoration(FileManager manager) {
		paint.setColor(ColorSchemeDialog.colorState.textColor);
		paint.setAlpha(48);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		final float right = parent.getWidth();
		for (int i = 0, count = parent.getChildCount(); i < count; i++) {
			final View child = parent.getChildAt(i);
			final float y = child.getBottom() + child.getTranslationY();
			canvas.drawLine(0, y, right, y, paint);
		}
	}
}
