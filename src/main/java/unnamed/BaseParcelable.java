/*
 * Fixes describeContents at 0 for every subclass. Because the method is final, no subclass can
 * change it.
 */
package unnamed;

public abstract class BaseParcelable implements ParcelableItem {
    @Override
    public final int describeContents() {
        return 0;
    }
}
