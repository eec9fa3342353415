package unnamed;

import android.util.Log;

import java.io.File;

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

    public static void logFileError(final File file, final String message) {
        Log.e("Calc", message + file);
    }

    /** An argument a function cannot take: the evaluator reports it as an illegal argument. */
    public static void signalError() {
        throw new ArithmeticException();
    }
}
