package unnamed;

/**
 * Library copy (a future's success callback): declared for TaggedDelegate.
 */
public interface SuccessListener {
	void onSuccess(Object result);
}
