package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.braratro.calc.MyApp;

import java.util.ArrayDeque;

/**
 * Shows messages as toasts, one after another. While one is on screen the next ones wait in a queue
 * of at most queueSize (pref messages_in_queue); a message that finds the queue full is dropped.
 */
public class Messages {
	public static int queueSize = 5;
	public static final ArrayDeque<CharSequence> queue = new ArrayDeque<>();
	public static Handler handler;
	public static boolean showing;

	/**
	 * Shows text, or the string resId when text is null.
	 */
	public static void show(CharSequence text, int resId) {
		if (text == null) text = MyApp.instance.getText(resId);
		if (showing) {
			if (queue.size() < queueSize) queue.add(text);
			return;
		}
		display(text);
	}

	/**
	 * A short toast of the string resId, shown at once.
	 */
	public static void showShort(int resId) {
		Toast.makeText(MyApp.instance, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(CharSequence text, int resId) {
		show(text, resId);
	}

	public static void showMessage(CharSequence text, int resId) {
		show(text, resId);
	}

	public static void msg(CharSequence text, int resId) {
		show(text, resId);
	}

	public static void showError(CharSequence text, int resId) {
		show(text, resId);
	}

	public static void showErrorMessage(int resId) {
		show(null, resId);
	}

	public static void showToast(int resId) {
		showShort(resId);
	}

	public static void showMessage(int resId) {
		showShort(resId);
	}

	public static void toast(int resId) {
		showShort(resId);
	}

	static void display(CharSequence text) {
		showing = true;
		Toast.makeText(MyApp.instance, text, Toast.LENGTH_LONG).show();
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		// A long toast stays about 3.5 s.
		handler.postDelayed(Messages::next, 3500);
	}

	static void next() {
		showing = false;
		CharSequence text = queue.poll();
		if (text != null) display(text);
	}
}
