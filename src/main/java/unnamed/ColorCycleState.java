package unnamed;

/**
 * The state of a colour cycle (NoteSearchPanel kind 17): colorMode 100 picks a random colour each
 * time, other modes baseColor; buttonMode 2 colours both buttons, 3 only the second.
 */
public class ColorCycleState {
	public int colorMode, baseColor, currentColor, buttonMode;
}
