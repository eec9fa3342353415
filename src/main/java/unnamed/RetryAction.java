package unnamed;

/**
 * Library copy (ads): declared for DialogActionListener mode 8.
 */
public interface RetryAction {
	void retry();
}
