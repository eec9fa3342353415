package unnamed;

import com.braratro.calc.Archive;

/**
 * A long press on Back leaves the archive screen at once, from any page; an open editor is closed
 * first so its changes are stored.
 */
public final class BackKeyHelper {
	public static void onLongPress(Archive archive) {
		if (archive.mode != 0) archive.actionHandler.close(true);
		archive.finish();
	}
}
