package unnamed;

/**
 * Anything that can supply the ExecutionContext it runs in.
 */
public interface ContextProvider2 {
  ExecutionContext getContext();
}
