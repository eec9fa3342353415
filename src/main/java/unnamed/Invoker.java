/*
 * Single-method callback run only for its side effect, taking and returning nothing.
 */
package unnamed;

public interface Invoker {
    void invoke();
}
