package unnamed;

import java.math.BigDecimal;

/** An entry of ScratchList: a piece of the input and its number. */
public final class VariableEntry {
    public String text;
    public BigDecimal decimal;
    /** free: may be reused; active: not used since the last evaluation */
    public boolean free, active;
}
