package unnamed;

/**
 * Posted when the exchange folder holds files to import: how many.
 */
public final class FileCountMessage {
    public final int count;

    public FileCountMessage(int count) {
        this.count = count;
    }
}
