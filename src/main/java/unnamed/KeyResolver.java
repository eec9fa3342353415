/*
 * Contract for looking up a string by key, with a caller-supplied default.
 */
package unnamed;

public interface KeyResolver {
    String resolve(String key, String defaultValue);
}
