package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public interface TrackListFactory {
	FrozenCollection buildList(int op, TrackGroupInfo weight, int[] number);
}
