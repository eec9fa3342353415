/*
 * Handles key-down events only: delete, forward delete and the left and right arrows act on the
 * view's EditBuffer; another key yielding a printable character is inserted.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hardware keys on an expression window (kind 0): delete, cursor keys and typed characters go to
 * its edit buffer.
 */
public final class KeyHandler implements View.OnKeyListener {
	public final int kind;
	public final ExpressionView view;

	public KeyHandler(int kind, ExpressionView view) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
		final EditBuffer editor = view.editor;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DEL:
				editor.backspace();
				return true;
			case KeyEvent.KEYCODE_FORWARD_DEL:
				// At the end of the text nothing is deleted, yet the key is still consumed.
				if (editor.cursor < editor.length) editor.delete(editor.cursor, editor.cursor + 1);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (editor.cursor > 0) view.setCursor(editor.cursor - 1);
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (editor.cursor < editor.length) view.setCursor(editor.cursor + 1);
				return true;
		}
		final int c = event.getUnicodeChar();
		// A zero from getUnicodeChar means the key has no character; such keys and control
		// characters go back to the system.
		if (c <= 0 || Character.isISOControl(c)) return false;
		editor.insert(new String(Character.toChars(c)));
		return true;
	}
}
