/*
 * Wraps a LinkedHashMap through MapHolder and returns its entries field as the value.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapValue extends MapHolder implements ValueSource
{
    public LinkedMapValue(final LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }
    
    @Override
    public final Object getValue() {
        return this.entries;
    }
}
