/*
 * Callback with one method for a produced result and one for a failure.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object obj);

    void onFailure(Throwable th);
}
