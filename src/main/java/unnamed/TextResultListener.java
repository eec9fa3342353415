package unnamed;

/**
 * Receives a text with the request code or action it belongs to, from a dialog or a list.
 */
public interface TextResultListener {
	void onTextResult(CharSequence text, int requestCode);
}
