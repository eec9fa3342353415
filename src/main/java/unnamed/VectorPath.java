/*
 * Named vector element holding an array of path commands. setPathData reuses the current command
 * objects when the new data has the same shape and replaces them with a deep copy otherwise.
 */
package unnamed;

public abstract class VectorPath extends VectorElement
{
	public PathCommand[] pathData = null;

	public String pathName;

	public int fillFlags = 0;
	public String getPathName()
	{
		return pathName;
	}

	public PathCommand[] getPathData()
	{
		return pathData;
	}

	public VectorPath() {
	}

	public void setPathData(final PathCommand[] newPathData)
	{
		// When shapes match, values are written into the existing objects, so anyone holding the
		// old array sees the new types and parameters.
		if (!KeyedRecord.haveSameShape(pathData, newPathData))
		{
			pathData = KeyedRecord.deepCopy(newPathData);
		}
		else
		{
			PathCommand[] arr = pathData;

			// Same shape, so copy the values in place
			for (int i = 0; i < newPathData.length; i++)
			{
				arr[i].type = newPathData[i].type;
				for (int j = 0; j < newPathData[i].params.length; j++)
				{
					arr[i].params[j] = newPathData[i].params[j];
				}
			}
		}
	}

	public VectorPath(final VectorPath copy) {
		this.pathName = copy.pathName;
		// Deep copy, so the two paths share no command objects.
		this.pathData = KeyedRecord.deepCopy(copy.pathData);
	}
}
