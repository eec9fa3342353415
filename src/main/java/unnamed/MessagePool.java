package unnamed;

import android.os.Bundle;

import java.util.ArrayDeque;

/** Bundles of performer messages, handed back by Performer.handleMessage for reuse. */
public final class MessagePool {
    public final ArrayDeque<Bundle> queue = new ArrayDeque<>();

    public final Bundle obtain() {
        final Bundle bundle;
        synchronized (queue) {
            bundle = queue.poll();
        }
        return bundle != null ? bundle : new Bundle();
    }
}
