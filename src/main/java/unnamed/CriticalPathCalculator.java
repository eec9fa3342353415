package unnamed;

import java.util.ArrayList;

public final class CriticalPathCalculator {
    public LayoutGraph layout;

    public ArrayList nodes;

    /**
     * Walks the nodes reachable from the given node and returns the smallest offset found.
     *
     * @param currentNode The node to start from.
     * @param time The offset of the given node.
     * @return The smallest offset, or {@code time} for a {@link RootLayout}.
     */
    public static long minLatestTime(final LayoutNode currentNode, final long time) {
        final LayoutGraph layout = currentNode.layout;
        final ArrayList nodes = currentNode.edges;
        long minLatestTime = time;
        if (layout instanceof RootLayout) {
            return time;
        }
        for (int i = 0, size = nodes.size(); i < size; ++i) {
            final LayoutEdge edge = (LayoutEdge) nodes.get(i);
            if (edge instanceof LayoutNode) {
                final LayoutNode anotherNode = ((LayoutNode)edge);
                if (anotherNode.layout != layout) {
                    minLatestTime = Math.min(minLatestTime, minLatestTime(anotherNode, time + anotherNode.duration));
                }
            }
        }
        if (currentNode == layout.endNode) {
            long bound = time - layout.totalDuration();
            minLatestTime = Math.min(minLatestTime, minLatestTime(layout.startNode, bound));
            bound -= layout.startNode.duration;
            return Math.min(minLatestTime, bound);
        }
        return minLatestTime;
    }

    /**
     * Walks the nodes reachable from the given node and returns the largest offset found.
     *
     * @param currentNode The node to start from.
     * @param time The offset of the given node.
     * @return The largest offset, or {@code time} for a {@link RootLayout}.
     */
    public static long maxEarliestTime(final LayoutNode currentNode, final long time) {
        final LayoutGraph layout = currentNode.layout;
        final ArrayList nodes = currentNode.edges;
        long maxEarliestTime = time;
        if (layout instanceof RootLayout) {
            return time;
        }
        for (int i = 0, size = nodes.size(); i < size; ++i) {
            final LayoutEdge edge = (LayoutEdge) nodes.get(i);
            if (edge instanceof LayoutNode) {
                final LayoutNode anotherNode = ((LayoutNode)edge);
                if (anotherNode.layout != layout) {
                    maxEarliestTime = Math.max(maxEarliestTime, maxEarliestTime(anotherNode, time + anotherNode.duration));
                }
            }
        }
        if (currentNode == layout.startNode) {
            long bound = time + layout.totalDuration();
            maxEarliestTime = Math.max(maxEarliestTime, maxEarliestTime(layout.endNode, bound));
            bound -= layout.endNode.duration;
            return Math.max(maxEarliestTime, bound);
        }
        return maxEarliestTime;
    }
}
