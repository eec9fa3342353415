/*
 * A context element that is its own key, shared as the single INSTANCE; lookup and removal by key
 * are delegated to ContextElements.
 */
package unnamed;

public final class Identity implements ContextElement, ContextKey {
    public static final Identity INSTANCE = new Identity();

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        context.getClass();
        // Adding to an empty context yields this element alone; otherwise the other context is
        // folded with this as the starting value, using CombineOperation(1).
        return context == EmptyContext.INSTANCE ? this : (ExecutionContext) context.fold(this, new CombineOperation(1));
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextElements.getElement(this, key);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return ContextElements.minusElement(this, key);
    }
}
