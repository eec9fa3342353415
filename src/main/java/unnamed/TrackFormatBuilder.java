package unnamed;

import java.util.List;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TrackFormatBuilder {
	public int accessibilityChannel, selectionFlags;
	public String id, language;
	public List initializationData;
	public void setContainerMimeType(String type) {}
	public void setSampleMimeType(String type) {}
}
