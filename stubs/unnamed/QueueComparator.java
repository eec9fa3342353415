package unnamed;

import java.util.Comparator;

/** Stand-in for the ads SDK's hash queue order: keeps the order of arrival. */
public final class QueueComparator implements Comparator<Object> {
    public QueueComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
