/*
 * Key made of a kind, a timestamp and a tag.
 */
package unnamed;

public final class TimestampedKey
{
	public final long timestamp;

	public final String tag;

	public final int kind;

	public TimestampedKey(final int kind, final long time, final String category)
	{
		timestamp = time;
		tag = category;
		this.kind = kind;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (!(other instanceof TimestampedKey)) return false;

		final TimestampedKey otherKey = (TimestampedKey)other;
		// Only timestamp and kind count, so keys differing only in tag are equal.
		return otherKey.timestamp == timestamp && otherKey.kind == kind;
	}

	/**
	 * The hash is the low 32 bits of the timestamp, which equal keys share.
	 */
	@Override
	public final int hashCode() {return (int)timestamp;}
}
