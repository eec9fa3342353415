package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public abstract class KeyParameters {
}
