/*
 * Yields ints from first toward last by step, read-only: next returns the current value and
 * advances, finishing once it has returned last itself.
 */
package unnamed;

import java.util.Iterator;

// Iterator over an int progression with a given step
public final class IntRangeIterator implements Iterator
{
	public int current;
	public final int last;
	public final int step;
	public boolean hasNext;

	public IntRangeIterator(final int first, final int last, final int step)
	{
		super();
		this.step = step;
		this.last = last;
		// An empty range, such as first 5, last 1, step 1, starts at last with hasNext false, so
		// next reports through Failures.noSuchElement.
		hasNext = step > 0 ? first <= last : first >= last;
		current = hasNext ? first : last;
	}

	@Override
	public final boolean hasNext()
	{
		return hasNext;
	}

	@Override
	public final Object next()
	{
		final int value = current;
		// The end is found only by equality with last; (1, 5, 2) yields 1, 3, 5.
		if (value == last)
		{
			if (!hasNext)
			{
				Failures.noSuchElement();
				return null;
			}
			hasNext = false;
		}
		else
			current += step;
		return value;
	}

	@Override
	public final void remove()
	{
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
