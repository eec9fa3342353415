/*
 * Read-only list iterator that passes index queries and movement to a wrapped ListIterator and
 * returns each element after applying the mapping function of the list that created it.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends TransformingIterator implements ListIterator
{
public final AbstractList mapper;
public final int mode;

@Override
public final Object mapValue(Object obj)
{
// The mode picks which list type the mapper is cast to: 0 for MappedList, any other value for
// MappedListView. A mismatched pair throws ClassCastException.
switch (mode)
{
case 0:
return ((MappedList)mapper).function.apply(obj);

default:
return ((MappedListView)mapper).function.apply(obj);
}
}

@Override
public final void add(Object obj)
{
// Adding and setting always throw, so the underlying list cannot be changed through this iterator.
throw new UnsupportedOperationException();
}

@Override
public final boolean hasPrevious()
{
return ((ListIterator)backing).hasPrevious();
}

@Override
public final int nextIndex()
{
return ((ListIterator)backing).nextIndex();
}

@Override
public final Object previous()
{
return mapValue(((ListIterator)backing).previous());
}

@Override
public final int previousIndex()
{
return ((ListIterator)backing).previousIndex();
}

@Override
public final void set(Object obj)
{
throw new UnsupportedOperationException();
}

public MappingListIterator(AbstractList abstractList, ListIterator listIterator, int i)
{
super(listIterator);
mode = i;
mapper = abstractList;
}
}
