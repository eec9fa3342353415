package unnamed;

/**
 * What the result bar shows for a memory cell: its value, or the empty-cell mark.
 */
public final class MemoryCellText {
	public static String cellText(int cell) {
		final String value = MemoryStore.read(cell);
		return value.isEmpty() ? "\u2014\u2014" : value;
	}
}
