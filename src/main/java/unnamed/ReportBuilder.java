package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ReportBuilder {
	public Object build() { return null; }
	public void setError(String error) {}
	public void setSuccess(boolean success) {}
}
