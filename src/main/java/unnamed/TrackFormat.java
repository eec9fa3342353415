package unnamed;

import java.util.List;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TrackFormat {
	public int accessibilityChannel, selectionFlags;
	public String id, language, sampleMimeType;
	public List initializationData;
	public TrackFormat(TrackFormatBuilder builder) {}
}
