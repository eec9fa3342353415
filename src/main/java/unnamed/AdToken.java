package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class AdToken {
}
