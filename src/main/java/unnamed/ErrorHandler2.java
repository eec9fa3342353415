package unnamed;

import android.util.Log;

/** Error helpers of the inlined library code and of MathFunctions. */
public final class ErrorHandler2 {
    public static void report(final String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(final String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(final String message) {
        Log.e("Calc", message);
    }

    /** An argument a function cannot take: the evaluator reports it as an illegal argument. */
    public static void signalError() {
        throw new ArithmeticException();
    }
}
