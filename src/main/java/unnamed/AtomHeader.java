/*
 * Holds an integer type and an unsigned size, read from eight bytes of input that are peeked into
 * a rewound scratch buffer.
 */
package unnamed;

import java.io.IOException;

public final class AtomHeader {

  public final int type;
  public final long size;

  public AtomHeader(int type, long size) {
    this.type = type;
    this.size = size;
  }

  public static AtomHeader read(DataSourceInput input, ParsableBytes scratch) throws IOException {
    input.peekFully(scratch.data, 0, 8);
    scratch.setPosition(0);
    return new AtomHeader(scratch.readInt(), scratch.readUnsignedInt());
  }
}
