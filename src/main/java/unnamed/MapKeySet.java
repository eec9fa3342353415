/*
 * A read-only key set view over a CompactMap. Membership asks the map for a non-null value, size
 * is the map's count, and listing, copying and iteration are handed to the key list it was built
 * with.
 */
package unnamed;

public final class MapKeySet extends ImmutableSetBase {
    public final transient KeyList keyList;
    public final transient CompactMap map;

    public MapKeySet(CompactMap map, KeyList keys) {
        this.map = map;
        this.keyList = keys;
    }

    @Override
    public final ImmutableListBase asList() {
        return this.keyList;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.keyList.copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership relies on get returning non-null for every stored key.
        return this.map.get(obj) != null;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.keyList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.count;
    }
}
