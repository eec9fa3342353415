package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs performer programs on a thread of its own with an ExpressionEvaluator and posts their
 * output as the messages Performer.handleMessage reads. The performer steers it through command:
 * 2 runs ExpressionEvaluator.lastText, 3 hands over the argument in ExpressionEvaluator.sharedValue,
 * 4 stops the program, 0 ends the thread.
 * <p>
 * A program is one statement a line, after an optional header "{...}":
 * <pre>
 * # a comment
 * x = ?              asks for the argument x
 * y = x^2 + 1        sets the variable y
 * M3 = y             stores y in memory cell 3 (M0..M15; not read back in expressions)
 * print("y = ", y)   prints texts in quotes and values
 * y×2                prints "y×2 = value"
 * break("note")      shows a message box
 * pause(1.5)         waits 1.5 seconds
 * drop()             clears the output; drop("text") deletes from the first "text" on
 * </pre>
 * Messages to a performer that is not shown wait in pendingMessages.
 */
public final class OutputSender implements MessageCallback, Runnable {
    /** 1 idle, 2 run, 3 argument given, 4 stop, 0 end */
    public static volatile int command;
    private static volatile OutputSender current;

    /** the Performer shown, null while it is recreated */
    public Object performer;
    public MessageCallback callback;
    /** true while the performer is away and messages wait in pendingMessages */
    public volatile boolean stopped;
    /** -1 while the performer is away, 10 once it is back */
    public volatile int state;
    public final MessagePool messagePool = new MessagePool();
    public LinkedList<PendingMessage> pendingMessages;
    public final MessengerHandler handler;
    public Message message;
    public SensorController sensors;
    public final ExpressionEvaluator evaluator;

    private String text;
    private int arguments;
    /** the arguments of a function call, null for a program */
    private ValueList callArguments;
    /** the value of the last expression */
    private Object result;

    private static final class Stop extends RuntimeException {
        Stop() {
            super(null, null, false, false);
        }
    }

    private static final Stop STOP = new Stop();
    private static final Stop STOP_CALL = new Stop();

    public OutputSender(final Fragment performer) {
        this.performer = performer;
        callback = (MessageCallback) performer;
        evaluator = new ExpressionEvaluator(performer.requireContext());
        evaluator.sensors = sensors = new SensorController(performer.requireContext());
        handler = new MessengerHandler(this, Looper.getMainLooper(), 10);
        command = 1;
        current = this;
        new Thread(this, "performer").start();
    }

    /** Passes a message on to the performer on the main thread, or keeps it while it is away. */
    @Override
    public final void handleMessage(final Message msg) {
        final MessageCallback callback = this.callback;
        if (callback == null) new PendingQueue(this).handleMessage(msg);
        else callback.handleMessage(msg);
    }

    /** Sends message through the handler. */
    public final void dispatch() {
        handler.sendMessage(message);
    }

    private void post(final int what, final Bundle data) {
        // a function called from an expression has no output
        if (handler == null) return;
        final Message msg = handler.obtainMessage(what);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public final void run() {
        while (current == this) {
            if (command == 0) return;
            if (command != 2) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            final boolean finished = execute(ExpressionEvaluator.lastText);
            sensors.stop();
            if (command == 0 || current != this) return;
            command = 1;
            final Bundle data = messagePool.obtain();
            data.putBoolean("0", finished);
            post(0, data);
        }
    }

    /**
     * Runs a user function (an archive entry on a functions page) for a call from an expression:
     * its "name = ?" statements take the arguments in turn, output is left out, and the value of
     * its last expression is the result. Returns null with the error in evaluator.
     */
    public static Object call(final ExpressionEvaluator evaluator, final String program, final ValueList arguments) {
        final OutputSender function = new OutputSender(evaluator, arguments);
        if (!function.execute(program)) return null;
        if (function.result == null) evaluator.errorCode = -11;
        return function.result;
    }

    private OutputSender(final ExpressionEvaluator evaluator, final ValueList arguments) {
        this.evaluator = evaluator;
        callArguments = arguments;
        handler = null;
    }

    /** Runs a program; false when it ended with an error (the evaluator holds it). */
    public final boolean execute(final String program) {
        final ExpressionEvaluator evaluator = this.evaluator;
        evaluator.reset();
        evaluator.variables.clear();
        evaluator.input = text = program;
        arguments = 0;
        result = null;
        int start = 0;
        // the header "{...}" is for the performer only
        if (program.startsWith("{")) start = program.indexOf('}') + 1;
        try {
            while (start < program.length()) {
                int end = program.indexOf('\n', start);
                if (end == -1) end = program.length();
                if (!statement(start, end)) return false;
                if (handler != null && command != 2) return true;
                start = end + 1;
            }
            return true;
        } catch (Stop stop) {
            return stop == STOP;
        }
    }

    private boolean statement(int start, int end) {
        final String text = this.text;
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        if (start == end || text.charAt(start) == '#') return true;
        final ExpressionEvaluator evaluator = this.evaluator;
        // name = ...
        int nameEnd = start;
        while (nameEnd < end && (Character.isLetterOrDigit(text.charAt(nameEnd)) || text.charAt(nameEnd) == '_')) nameEnd++;
        int equals = nameEnd;
        while (equals < end && text.charAt(equals) == ' ') equals++;
        if (nameEnd > start && equals < end && text.charAt(equals) == '=' && Character.isLetter(text.charAt(start))) {
            final String name = text.substring(start, nameEnd);
            int valueStart = equals + 1;
            while (valueStart < end && text.charAt(valueStart) == ' ') valueStart++;
            final Object value;
            if (valueStart + 1 == end && text.charAt(valueStart) == '?') {
                value = askArgument(name);
            } else {
                value = evaluator.compute(text, valueStart, end);
                if (value == null) return false;
            }
            if (isMemoryCell(name)) {
                if (!(value instanceof BigDecimal)) return fail(-12, name, start, end);
                if (handler == null) return true;
                final int cell = Integer.parseInt(name.substring(1));
                MemoryStore.write(cell, ExpressionEvaluator.lastText = ExpressionEvaluator.formatNumber((BigDecimal) value));
                final Bundle data = messagePool.obtain();
                data.putInt("0", cell);
                post(4, data);
                // the performer reads the value from lastText: the next one waits until it is taken
                while (handler.hasMessages(4) && command == 2) sleep();
            } else {
                evaluator.variables.put(name, value);
            }
            return true;
        }
        // command(...)
        final String name = text.substring(start, nameEnd);
        if (equals < end && text.charAt(equals) == '(' && text.charAt(end - 1) == ')') {
            switch (name) {
                case "print":
                case "break": {
                    final CharSequence line = items(equals + 1, end - 1);
                    if (line == null) return false;
                    final Bundle data = messagePool.obtain();
                    data.putCharSequence("0", line);
                    post(name.equals("print") ? 1 : 9, data);
                    return true;
                }
                case "drop": {
                    final CharSequence line = items(equals + 1, end - 1);
                    if (line == null) return false;
                    final Bundle data = messagePool.obtain();
                    data.putString("0", line.toString());
                    post(14, data);
                    return true;
                }
                case "pause": {
                    final Object value = evaluator.compute(text, equals + 1, end - 1);
                    if (value == null) return false;
                    if (!(value instanceof BigDecimal)) return fail(-12, name, start, end);
                    if (handler != null && MathFunctions.waitMillis((BigDecimal) value)) throw STOP;
                    return true;
                }
                default:
                    break;
            }
        }
        // an expression prints itself and its value
        final Object value = evaluator.compute(text, start, end);
        if (value == null) return false;
        result = value;
        if (handler == null) return true;
        final Bundle data = messagePool.obtain();
        data.putCharSequence("0", text.substring(start, end) + " = " + ExpressionEvaluator.format(value));
        post(1, data);
        return true;
    }

    private static boolean isMemoryCell(final String name) {
        if (name.length() < 2 || name.length() > 3 || name.charAt(0) != 'M') return false;
        for (int i = 1; i < name.length(); i++) if (!Character.isDigit(name.charAt(i))) return false;
        return Integer.parseInt(name.substring(1)) < 16;
    }

    private boolean fail(final int code, final String name, final int start, final int end) {
        evaluator.errorCode = code;
        evaluator.errorName = name;
        evaluator.errorPlace = text.substring(start, end);
        evaluator.errorPosition = start;
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw STOP;
        }
    }

    /** Asks the performer for the argument name and waits for it. */
    private BigDecimal askArgument(final String name) {
        if (callArguments != null) {
            if (arguments == callArguments.size()) {
                evaluator.errorCode = -13;
                evaluator.errorName = name;
                throw STOP_CALL;
            }
            return callArguments.get(arguments++);
        }
        final Bundle data = messagePool.obtain();
        data.putInt("0", ++arguments);
        data.putCharSequence("1", "#");
        data.putCharSequence("2", name);
        post(10, data);
        while (command == 2) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw STOP;
            }
        }
        if (command != 3) throw STOP;
        command = 2;
        return ExpressionEvaluator.sharedValue;
    }

    /** Texts in quotes and the values of expressions, separated by commas, joined into one line. */
    private CharSequence items(int start, final int end) {
        final String text = this.text;
        final StringBuilder line = new StringBuilder();
        final ArrayList<int[]> parts = new ArrayList<>();
        int depth = 0, from = start;
        boolean quoted = false;
        for (int i = start; i < end; i++) {
            final char c = text.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (!quoted && c == '(') depth++;
            else if (!quoted && c == ')') depth--;
            else if (!quoted && depth == 0 && c == ',') {
                parts.add(new int[]{from, i});
                from = i + 1;
            }
        }
        if (from < end || !parts.isEmpty()) parts.add(new int[]{from, end});
        for (int[] part : parts) {
            int s = part[0], e = part[1];
            while (s < e && text.charAt(s) == ' ') s++;
            while (e > s && text.charAt(e - 1) == ' ') e--;
            if (e - s >= 2 && text.charAt(s) == '"' && text.charAt(e - 1) == '"') {
                line.append(text, s + 1, e - 1);
            } else if (s < e) {
                final Object value = evaluator.compute(text, s, e);
                if (value == null) return null;
                line.append(ExpressionEvaluator.format(value));
            }
        }
        return line;
    }
}
