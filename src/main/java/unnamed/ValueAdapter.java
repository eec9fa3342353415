/*
 * A final subclass that passes its accessor straight to AbstractValueAdapter and adds nothing.
 */
package unnamed;

public final class ValueAdapter extends AbstractValueAdapter {
    public ValueAdapter(ValueAccessor accessor) {
        super(accessor);
    }
}
