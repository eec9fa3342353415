/*
 * A BundleSource whose result depends on kind. Kind 0 copies the owner's registry (request codes,
 * keys, launched keys and pending results) into a new Bundle. Any other kind runs b7.y on the
 * owner until it returns false, dispatches ON_STOP and returns an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class StateSaver implements BundleSource {
  public final int kind;
  public final b7 owner;

  public StateSaver(b7 owner, int kind)
  {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Bundle saveState()
  {
    switch (kind)
    {
      case 0:

        final b7 oth = this.owner;

        Bundle bundle = new Bundle();
        cq registry = oth.z;
        HashMap rc = registry.b;
        // Values and keySet come from the same unchanged HashMap, so they iterate in the same
        // order and the two lists stay index-aligned.
        bundle.putIntegerArrayList(
            "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
            new ArrayList<>(rc.values()));
        bundle.putStringArrayList(
            "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
            new ArrayList<>(rc.keySet()));
        bundle.putStringArrayList(
            "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
            new ArrayList<>(registry.d));
        // Cloned so that later changes to the registry do not change the saved bundle.
        bundle.putBundle(
            "KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
            (Bundle) registry
                .g.clone());

        return bundle;

      default:

        final b7 oth1 = this.owner;
        // Repeat until nothing is left to update
        while (b7.y(oth1.x())) {

        }

        oth1.I.d(vl0.ON_STOP);

        return new Bundle();
    }
  }
}
