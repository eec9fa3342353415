/*
 * Receives results one item at a time through onItem with its index, then a single onComplete.
 */
package unnamed;

public interface ProgressCallback {
    void onComplete();

    void onItem(int index, Object item);
}
