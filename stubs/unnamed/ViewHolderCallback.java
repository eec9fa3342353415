package unnamed;

import android.view.View;

/** Stand-in for a material library view command (the bottom sheet's accessibility action): the role. */
public interface ViewHolderCallback {
    boolean onViewTouched(View view);
}
