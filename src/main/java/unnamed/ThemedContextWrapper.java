/*
 * Abstract context wrapper with a static helper that tests whether a context's resources are
 * ThemedResources, plus two static constants.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemedContextWrapper extends ContextWrapper
{

    public static final Object placeholder;
    public static final int defaultFlags;

    public static void checkResources(Context context)
    {
        if (!(context.getResources() instanceof ThemedResources))
        {
            context.getResources();
            int i = ResourceConstants.value;
        }
    }

    static 
    {
        placeholder = null;
        defaultFlags = 0;
    }

    protected ThemedContextWrapper()
    {
        // The base context starts as null, and ContextWrapper sends its calls to the base, so
        // attachBaseContext must run before any Context method is used.
        super(null);
    }
}
