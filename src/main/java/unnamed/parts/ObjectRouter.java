package unnamed.parts;

/**
 * Library internal: the wrapper that NoteSearchPanel's view-group roles (kinds 6 and 25) receive,
 * holding the RecyclerView they act on. Only the declaration those roles compile against, so that
 * the notepad's search panel does not depend on the merged unnamed.ObjectRouter.
 */
public class ObjectRouter {
	public Object target;
}
