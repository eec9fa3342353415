/*
 * Wraps a list of track group entries built from an OpSet, with equality and hashing taken from
 * that list. containsTrackType answers whether any entry with a supported track has a group of a
 * given type. EMPTY is built from OpSet.EMPTY.
 */
package unnamed;

public final class TrackGroupSet
{
	public static final TrackGroupSet EMPTY;
	
	/**
	 * Isi :
	 * Senarai trackgroup
	 */
	public final ef4 groups;
	
	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || TrackGroupSet.class != obj.getClass())
		{
			return false;
		}
		TrackGroupSet other = (TrackGroupSet) obj;
		return this.groups.equals(other.groups);
	}
	
	@Override
	public final int hashCode()
	{
		return this.groups.hashCode();
	}
	
	public final boolean containsTrackType(int trackType)
	{
		for (int index = 0; index < this.groups.size(); ++index)
		{
			var trackGroupEntry = (TrackGroupEntry) this.groups.get(index);
			var selected = trackGroupEntry.trackSupported;
			var length = selected.length;
			for (int i = 0; i < length; i++)
			{
				// Only the first supported track counts, and the check then breaks because the
				// type belongs to the group. For example, trackSupported {false, true} with group
				// type 2 matches 2, while {false, false} skips the entry.
				if (selected[i])
				{
					if (trackGroupEntry.trackGroup.type == trackType)
					{
						return true;
					}
					break;
				}
			}
		}
		return false;
	}
	
	public TrackGroupSet(OpSet trackGroups)
	{
		groups = ef4.n(trackGroups);
	}
	
	static
	{
		// These reads only trigger the static initializers of the referenced classes
		var listInit = ef4.p;
		EMPTY = new TrackGroupSet(OpSet.EMPTY);
		String utilInit = MediaUtil.tag;
		Integer.toString(0, 36);
	}
}
