package unnamed;

import android.content.Context;

/** Stand-in for Google's ads loader: loads no ad. */
public final class ConsentLoader {
    public static void load(Context context, String unitId, RequestHolder request, LoadCallback callback) {
    }
}
