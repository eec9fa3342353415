package unnamed;

/**
 * Which entry of the rounding table a list of the rounding dialog edits: firstIndex is the pair's
 * places entry, extraCount 0 edits the places and 1 the rounding mode.
 */
public final class GroupInfo {
	public final int firstIndex, extraCount;

	public GroupInfo(int firstIndex, int extraCount) {
		this.firstIndex = firstIndex;
		this.extraCount = extraCount;
	}
}
