package unnamed;

/**
 * One side of the unit converter: the unit's code within the selected converter and what
 * UnitConverter.loadUnit reads from its row.
 */
public class UnitHolder {
    public int unitId, unitType;
    // text is the label shown (epitome, else title); factor the stored ratio, such as "1e3" or "1/3600"
    public CharSequence text;
    public String factor;
    public MathSettings unitSettings = new MathSettings();
}
