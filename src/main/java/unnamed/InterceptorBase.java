/*
 * Abstract base joining ChainElement and ChainInterceptor, built by passing null to ChainElement.
 */
package unnamed;

public abstract class InterceptorBase extends ChainElement implements ChainInterceptor {
    public static final int NO_FLAGS = 0;

    protected InterceptorBase() {
        super(null);
    }
}
