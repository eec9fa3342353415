/*
 * Background task whose only work is setting the shared callback's pending field to null,
 * returning null.
 */
package unnamed;

public final class ClearCallbackTask extends BaseAsyncTask {
    public ClearCallbackTask(final TaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        final TaskCallback taskCallback = this.callback;
        taskCallback.pending = null;
        return null;
    }
}
