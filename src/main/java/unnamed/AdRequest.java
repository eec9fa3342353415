package unnamed;

import android.os.Bundle;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class AdRequest {
    public Bundle extras;
    public AdToken token;
    public String adString;
}
