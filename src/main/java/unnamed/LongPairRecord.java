/*
 * Holds two Long values, which default to null, and toMap returns them under the Integer keys 0
 * and 1.
 */
package unnamed;

import java.util.HashMap;

public final class LongPairRecord extends KeyedRecord {

	public Long firstValue;
	public Long secondValue;

	public LongPairRecord(int databaseId) {
		super(databaseId);
	}

	@Override
	public HashMap toMap() {
		HashMap map = new HashMap();
		map.put(0, this.firstValue);
		map.put(1, this.secondValue);
		return map;
	}
}
