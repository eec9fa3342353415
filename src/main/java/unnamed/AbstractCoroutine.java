/*
 * Base continuation that holds its own execution context and a completion job. release waits until
 * a reusable job is no longer claimed, detaches any cancellable task that job holds, and then
 * stores the completed marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractCoroutine extends BaseContinuation {
  public transient ContinuationCompletion job;
  public final ExecutionContext context;

  @Override
  public ExecutionContext getContext() {
    ExecutionContext ctx = this.context;
    // A missing context fails at once with a NullPointerException. The single-argument constructor
    // produces a missing context when it is given a null completion.
    if (ctx == null) {
      throw null;
    }
    return ctx;
  }

  @Override
  public void release() {
    ContinuationCompletion j = this.job;
    // When there is no job, or the job is this coroutine itself, nothing is detached, but the
    // completed marker is still stored below.
    if ((j != null) && (j != this)) {
      ContextElement element = getContext().get(InterceptorKey.KEY);
      if (element == null) {
        throw null;
      }
      Interceptor interceptor = (Interceptor) element;
      ReusableContinuation reusable = (ReusableContinuation) j;
      AtomicReferenceFieldUpdater updater = ReusableContinuation.STATE_UPDATER;
      // Spin while the continuation is still claimed for reuse
      while (updater.get(reusable) == ReusableMarkers.CLAIMED) {}
      Object obj = updater.get(reusable);
      CancellableTask task = (obj instanceof CancellableTask) ? (CancellableTask) obj : null;
      if (task != null) {
        task.detachChild();
      }
    }
    this.job = CompletedMarker.INSTANCE;
  }
  public AbstractCoroutine(ContinuationCompletion completion, ExecutionContext ctx) {
    super(completion);
    this.context = ctx;
  }

  public AbstractCoroutine(ContinuationCompletion completion) {
    this(completion, completion != null ? completion.getContext() : null);
  }

}
