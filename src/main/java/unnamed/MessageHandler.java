package unnamed;

import com.braratro.calc.Calc;

/**
 * Handler callback of Calc's message 0 (kind 4): one step of a held cursor key, delete key or
 * history playback, repeated while the key is held.
 */
public final class MessageHandler implements ColorCycle {
	public final int kind;
	public final Calc calc;

	public MessageHandler(int kind, Calc calc) {
		this.kind = kind;
		this.calc = calc;
	}

	@Override
	public int cycleColor() {
		final Calc c = calc;
		c.moveCursor();
		if (!c.cursorRepeat) return 0;
		// The first repeat waits cursorDelay; cursor and delete steps then speed up, while a
		// history playback keeps its pace.
		final int delay = c.cursorDelay;
		if (c.cursorAction < 4) c.cursorDelay = 60;
		return delay;
	}
}
