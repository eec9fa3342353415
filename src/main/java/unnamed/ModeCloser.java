package unnamed;

/**
 * Library copy (appcompat action mode close button): declared for ClickDispatcher2 case 0.
 */
public interface ModeCloser {
	void close();
}
