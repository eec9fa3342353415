package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class PrefsMigration {
	public PrefsMigration(Context context, String name, Object keys, MigrationStep step, MigrationCleanup cleanup) {}
}
