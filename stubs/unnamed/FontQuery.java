package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Stand-in for the font provider query of androidx core: the role. */
public interface FontQuery {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);
}
