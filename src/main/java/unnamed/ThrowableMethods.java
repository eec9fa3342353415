package unnamed;

import java.lang.reflect.Method;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class ThrowableMethods {
    public static Method addSuppressed;
}
