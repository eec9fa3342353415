/*
 * Implements two callbacks for one named StoreDefinition, chosen by kind. Kind 0 receives a
 * StoreCorruptionException, logs a warning naming the store and the process id, and returns
 * StoreValue(true). Any other kind receives a Context and returns FutureChains.of over a
 * PrefsMigration for the store name, built from MigrationKeys.ALL and MigrationDefaults.KEYS.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;

public final class StoreFactory implements UnaryFunction {
    public final int kind;
    public final StoreDefinition store;

    /** Declaration that NoteSearchPanel compiles against. */
    public static Object create(SchedulingConfig config, ConfigCallback callback, Object scope, FileLocator locator) {
        return null;
    }

    public StoreFactory(StoreDefinition definition, int i) {
        this.kind = i;
        this.store = definition;
    }

    @Override
    public final Object invoke(Object obj) {
        StoreDefinition definition = this.store;
        switch (this.kind) {
            case 0:
                StoreCorruptionException corruption = (StoreCorruptionException) obj;
                // getClass serves as a null check: a null argument throws NullPointerException
                // before anything is logged.
                corruption.getClass();
                Log.w(ClassRefs.of(StoreDefinition.class).simpleName(), "CorruptionException in " + definition.name + " DataStore running in process " + android.os.Process.myPid(), corruption);
                return new StoreValue(true);
            default:
                Context context = (Context) obj;
                context.getClass();
                String str = definition.name;
                LinkedHashSet linkedHashSet = MigrationKeys.ALL;
                linkedHashSet.getClass();
                return FutureChains.of(new PrefsMigration(context, str, MigrationDefaults.KEYS, new MigrationStep(linkedHashSet, null, 3), new MigrationCleanup(3, null)));
        }
    }
}
