/*
 * A mutable holder of six references, filled field by field after the no-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class NavigationState {
    public Context context;
    public MeasurementState navigator;
    public Bundle arguments;
    public BackStackInfo backStack;
    public StoreOwner viewModelStore;
    public AdapterResponseCollector savedState;

    public NavigationState() {
    }

    /**
     * References are copied, not objects: both instances share the same Bundle and other members,
     * so a change made through either one shows in both.
     */
    public NavigationState(NavigationState other) {
        this.context = other.context;
        this.navigator = other.navigator;
        this.arguments = other.arguments;
        this.backStack = other.backStack;
        this.viewModelStore = other.viewModelStore;
        this.savedState = other.savedState;
    }

    /**
     * The same shallow copy as the copy constructor, returned as a new instance.
     */
    public NavigationState copy() {
        NavigationState copy = new NavigationState();
        copy.context = this.context;
        copy.navigator = this.navigator;
        copy.arguments = this.arguments;
        copy.backStack = this.backStack;
        copy.viewModelStore = this.viewModelStore;
        copy.savedState = this.savedState;
        return copy;
    }
}
