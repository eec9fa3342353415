package unnamed;

import android.os.Bundle;

/** A performer message kept while the performer is not shown. */
public final class PendingMessage {
    public Bundle data;
    public int what;
}
