/*
 * Wraps ValueCollector.emit as a three-argument function object. invoke casts the receiver and
 * continuation and forwards the value, while the one shared EMIT_REFERENCE records the method's
 * name and JVM signature.
 */
package unnamed;

public final class FlowEmitFunction extends kd0 implements TriFunction {
    public static final FlowEmitFunction EMIT_REFERENCE;

    static {
        EMIT_REFERENCE = new FlowEmitFunction(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public FlowEmitFunction(int arity, Class cls, String name, String descriptor, int flags) {
        super(arity, cls, name, descriptor, flags);
    }

    @Override
    public final Object invoke(final Object receiver, final Object value, final Object continuation) {
        return ((ValueCollector) receiver).emit(value, (ContinuationCompletion) continuation);
    }
}
