/*
 * Adapts an Executor or an ExecutorService to the AbstractExecutorService API so that each submit
 * returns a ListenableFuture. AbstractExecutorService wraps every submitted task through
 * newTaskFor into an sj4 and passes it to execute, which forwards it to the delegate. The casts to
 * ListenableFuture depend on that sj4. The mode field selects lifecycle behaviour. In mode 1,
 * shutdown, termination queries and toString forward to the wrapped ExecutorService. In mode 0,
 * the queries report false and the commands throw UnsupportedOperationException.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class ListenableExecutorAdapter extends AbstractExecutorService
        implements AutoCloseable, ExecutorService {
  /**
   * Set to 1 by the ExecutorService constructor and to 0 by the Executor constructor. Every
   * lifecycle method switches on it.
   */
  public final int mode;
  public final Executor delegate;

  public ListenableExecutorAdapter(ExecutorService delegate) {
    super();
    this.mode = 1;
    // Only this constructor rejects a null delegate. The Executor constructor stores its argument
    // as given.
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  /**
   * Behaves the same as submit(Runnable) but is declared to return ListenableFuture, so callers
   * need no cast.
   */
  public final ListenableFuture submitRunnableListenable(Runnable task) {
    return (ListenableFuture) super.submit(task);
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    // A plain Executor has nothing to wait for, so mode 0 throws instead of blocking.
    switch (this.mode) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        return ((ExecutorService) this.delegate).awaitTermination(timeout, unit);
    }
  }

  @Override
  public void close() {
    ld2.v(this);
  }

  public final ListenableFuture submitCallableListenable(Callable task) {
    return (ListenableFuture) super.submit(task);
  }

  @Override
  public final void execute(Runnable command) {
    switch (this.mode) {
      case 0:
        this.delegate.execute(command);
        break;
      default:
        ((ExecutorService) this.delegate).execute(command);
    }
  }

  @Override
  public final boolean isShutdown() {
    boolean result;
    switch (this.mode) {
      case 0:
        // Executor has no shutdown state, so mode 0 always reports false here and in isTerminated.
        result = false;
        break;
      default:
        result = ((ExecutorService) this.delegate).isShutdown();
    }

    return result;
  }

  @Override
  public final boolean isTerminated() {
    boolean result;
    switch (this.mode) {
      case 0:
        result = false;
        break;
      default:
        result = ((ExecutorService) this.delegate).isTerminated();
    }

    return result;
  }

  @Override
  public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
    // Executors.callable turns the runnable into a callable that returns value, so both newTaskFor
    // variants build the same sj4 task type.
    return new sj4(Executors.callable(runnable, value));
  }

  @Override
  public final void shutdown() {
    switch (this.mode) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        ((ExecutorService) this.delegate).shutdown();
    }
  }

  @Override
  public final List shutdownNow() {
    Object result;
    switch (this.mode) {
      case 0:
        throw new UnsupportedOperationException();
      default:
        result = ((ExecutorService) this.delegate).shutdownNow();
    }

    return (List) result;
  }

  @Override
  public final Future submit(Runnable task) {
    return (ListenableFuture) super.submit(task);
  }

  @Override
  public String toString() {
    String text;
    switch (this.mode) {
      case 1:
        ExecutorService service = (ExecutorService) this.delegate;
        // The builder is presized for the base text, one character for each bracket, and the
        // delegate text passed to mt.p.
        String base = super.toString();
        String delegateText = String.valueOf(service);
        int baseLength = String.valueOf(base).length();
        text = mt.p(new StringBuilder(baseLength + 1 + delegateText.length() + 1),
                base, "[", delegateText, "]");
        break;
      default:
        text = super.toString();
    }

    return text;
  }

  @Override
  public final Future submit(Runnable task, Object result) {
    return (ListenableFuture) super.submit(task, result);
  }

  @Override
  public final Future submit(Callable task) {
    return (ListenableFuture) super.submit(task);
  }

  @Override
  public final RunnableFuture newTaskFor(Callable callable) {
    return new sj4(callable);
  }

  /**
   * Mode 0 wrapper: execute forwards to the delegate, while shutdown, shutdownNow and
   * awaitTermination throw.
   */
  public ListenableExecutorAdapter(Executor delegate) {
    super();
    this.mode = 0;
    this.delegate = delegate;
  }
}
