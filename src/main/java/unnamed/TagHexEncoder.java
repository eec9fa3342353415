/*
 * Writes a value's hashCode() in HEX format under this encoder's TagSpec; a null value throws
 * NullPointerException.
 */
package unnamed;

public final class TagHexEncoder extends TagEncodingBase {
    public TagHexEncoder(TagSpec tagSpec, int i) {
        super(tagSpec, i);
    }

    @Override
    public final void writeTagged(ByteWriter byteWriter, Object obj) {
        byteWriter.writeValue(obj.hashCode(), HexFormat.HEX, (TagSpec) this.spec);
    }
}
