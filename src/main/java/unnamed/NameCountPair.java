/*
 * Plain mutable holder of a name and an integer count.
 */
package unnamed;

public final class NameCountPair {
    public int count;
    public String name;
}
