package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.collection.SimpleArrayMap;

/**
 * A utility method for parsing the Phenotype URIs used across the package.
 * 
 */
public abstract class PhenotypeUris {
    public static final SimpleArrayMap uriCache = new SimpleArrayMap(0);

    /** Parses and caches the Phenotype content Uri of the measurement package. */
    public static synchronized Uri getContentUri() {
        // Synchronized so lookup and put act together; the Uri is parsed once and reused by later
        // calls.
        SimpleArrayMap cache = uriCache;
        String contentAuthority = "com.google.android.gms.measurement";
        Uri uri = (Uri) cache.get(contentAuthority);
        if (uri == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode(contentAuthority))));
            cache.put(contentAuthority, uri);
        }
        return uri;
    }

    /**
     * Returns the given name followed by '#' and this app's package name.
     */
    public static String withPackageSuffix(Context context, String suffix) {
        // A name already holding '#' is rejected through ErrorHandler2.raise. Example: "flags"
        // becomes "flags#" followed by the package name.
        if (!suffix.contains("#")) {
            String packageName = context.getPackageName();
            return suffix + "#" + packageName;
        }
        ErrorHandler2.raise("The passed in package cannot already have a subpackage: ".concat(suffix));
        return null;
    }
}
