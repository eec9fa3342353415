package unnamed;

import android.util.Pair;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class DispatchTask implements Runnable {
    public DispatchTask(UploadQueue queue, String name, Pair[] params, int kind) {
    }

    @Override
    public void run() {
    }
}
