package unnamed;

/**
 * Receives the operator character picked in a MemoryDialog ('+', '−', '×', '÷').
 */
public interface CharListener {
	void onCharSelected(int operator);
}
