/*
 * The general immutable set built by ImmutableSet.fromArray. elements holds the distinct values in
 * order in its first count slots. table is an open-addressed lookup array indexed by the mixed
 * hash masked with mask. hash is the precomputed sum of element hash codes and is what hashCode
 * returns.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int count;

    public RegularImmutableSet(int hash, int mask, int count, Object[] elements, Object[] table) {
        super(1);
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        Object[] source = this.elements;
        int i = this.count;
        System.arraycopy(source, 0, target, 0, i);
        return i;
    }

    @Override
    public final int elementCount() {
        return this.count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        Object[] slots = this.table;
        // EMPTY has a zero-length table with mask 0, so without this check slot 0 of an empty
        // array would be read.
        if (slots.length == 0) {
            return false;
        }
        // Uses the same mixing as fromArray, so an element is found along the probe path it was
        // stored on. An empty slot ends the search, and the table's load limit guarantees that one
        // exists.
        int probe = Integer.rotateLeft((int) (((long) obj.hashCode()) * -862048943), 15) * 461845907;
        while (true) {
            int i = probe & this.mask;
            Object existing = slots[i];
            if (existing == null) {
                return false;
            }
            if (existing.equals(obj)) {
                return true;
            }
            // Moves to the next slot, which the mask wraps on the next pass: slot 7 with mask 7
            // moves to 8 & 7 = 0.
            probe = i + 1;
        }
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        // The list view over elements is built once and cached, so iteration follows first-seen
        // order.
        ImmutableSequence sequence = this.cachedAsList;
        if (sequence == null) {
            SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
            int i = this.count;
            if (i == 0) {
                sequence = ArraySequence.EMPTY;
            } else {
                sequence = new ArraySequence(this.elements, i);
            }
            this.cachedAsList = sequence;
        }
        return sequence.listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
