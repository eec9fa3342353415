package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public interface UnaryFunction {
	Object invoke(Object value);
}
