package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public abstract class ParametersRegistry {
    public static ParametersRegistry global;
    public AtomicReference current;

    public abstract KeyParameters parse(SerializedParameters serialization) throws GeneralSecurityException;
}
