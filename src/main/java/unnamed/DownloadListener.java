package unnamed;

/**
 * Library copy (ads download prompt): declared for DialogActionListener mode 10.
 */
public interface DownloadListener {
	void fail(String message);
}
