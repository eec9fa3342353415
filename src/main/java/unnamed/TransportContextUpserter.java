/*
 * Records the next request time for one backend name and priority pair in the transport_contexts
 * table. It updates the matching row, or inserts one when the update touches none. The database
 * arrives as an untyped argument, and both paths return null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpserter implements DatabaseFunction {
    public final long nextRequestMs;
    public final TransportContextData backendInfo;

    public TransportContextUpserter(long nextRequestMs, TransportContextData backendInfo) {
        this.nextRequestMs = nextRequestMs;
        this.backendInfo = backendInfo;
    }

    @Override
    public final Object apply(Object sqLiteDatabase) {
        SQLiteDatabase db = (SQLiteDatabase) sqLiteDatabase;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        // Priority is stored as its integer code from PriorityCodes.toInt, so the WHERE argument
        // and the inserted column match.
        String[] whereArgs = {this.backendInfo.backendName, String.valueOf(PriorityCodes.toInt(this.backendInfo.priority))};
        int updated = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs);
        // No existing row for this context: insert a new one.
        if (updated < 1) {
            // values still holds next_request_ms from the update, so the inserted row gets all
            // three columns.
            values.put("backend_name", this.backendInfo.backendName);
            values.put("priority", Integer.valueOf(PriorityCodes.toInt(this.backendInfo.priority)));
            db.insert("transport_contexts", null, values);
            return null;
        }
        return null;
    }
}
