package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.LinkedList;

/**
 * The callback of an OutputSender while its performer is stopped (ObjectRouter's kind 3): the
 * messages wait in pendingMessages until the performer takes them again.
 */
public final class PendingQueue implements MessageCallback {
    public final OutputSender target;

    public PendingQueue(OutputSender target) {
        this.target = target;
    }

    @Override
    public void handleMessage(Message message) {
        // Queues the message's data and what in arrival order, creating the queue on first use.
        // Message.getData makes an empty Bundle when none was set, so entry.data is never null.
        OutputSender owner = target;
        if ((LinkedList) owner.pendingMessages == null) {
            owner.pendingMessages = new LinkedList<>();
        }
        LinkedList queue = (LinkedList) owner.pendingMessages;
        Bundle data = message.getData();
        int what = message.what;
        PendingMessage entry = new PendingMessage();
        entry.data = data;
        entry.what = what;
        queue.offer(entry);
    }
}
