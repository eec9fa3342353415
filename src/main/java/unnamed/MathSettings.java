package unnamed;

import java.math.MathContext;

/**
 * Rounding and display settings of the unit converter: the shared defaults, a converter's own and
 * a unit's own set. RoundingSettingsDialog.parseSettings fills them from their stored string.
 */
public class MathSettings {
    // enabled: the set overrides the one below it (unit over converter over defaults)
    public boolean enabled, smartRounding = true, stripZeros = true;
    // expNotation 0 auto, 1 scientific, 2 engineering; roundingMode is a BigDecimal ROUND_* int
    public int expNotation, roundingMode = 4, precision, mantissa = 6;
    // the context of every multiplication and division of a conversion
    public MathContext mathContext;

    public MathSettings() {
        setPrecision(15);
    }

    /**
     * Sets the number of significant digits, which the arithmetic context follows.
     */
    public final void setPrecision(int digits) {
        precision = digits;
        mathContext = new MathContext(digits);
    }
}
