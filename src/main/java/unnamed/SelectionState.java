/*
 * Holds mutable enabled and visible flags plus start and end integers.
 */
package unnamed;

public final class SelectionState {

    public boolean
        enabled,
        visible;
    public int
        start,
        end;
}
