package unnamed;

/**
 * Posted when an import made new converters: how many.
 */
public final class ImportCountEvent {
    public final int count;

    public ImportCountEvent(int count) {
        this.count = count;
    }
}
