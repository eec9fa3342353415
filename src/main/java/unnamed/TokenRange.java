package unnamed;

/** A range of the evaluator's input taken from TokenScanner. */
public final class TokenRange {
    public final int kind;
    public int start, end;

    public TokenRange(final int kind, final byte flags) {
        this.kind = kind;
    }
}
