package unnamed;

import java.util.Map;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class ParserTable {
    public Map parsers;
}
