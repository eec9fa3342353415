package unnamed;

/**
 * Library copy: the callback of ClickDispatcher2's default branch.
 */
public interface ClickTarget {
	void handleClick(boolean clicked);
}
