/*
 * Tests ExpressionEvaluator under Robolectric with a bare Application. Each test parses a text and
 * checks either the result text in targetName or the failure code in errorCode. The evaluator's
 * options are static fields, so setUp and tearDown set them to the same values, and any change a
 * test makes cannot leak into the next. The database is opened when absent and closed after each
 * test, so archive entries inserted by one test are gone in the next.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DatabaseHolder;
import unnamed.ExpressionEvaluator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluatorTest {
    private ExpressionEvaluator evaluator;

    @Before
    public void setUp() {
        ExpressionEvaluator.operatorCode = 2;
        ExpressionEvaluator.allowNesting = false;
        ExpressionEvaluator.unlimitedPrecision = false;
        ExpressionEvaluator.mantissaDigits = 15;
        ExpressionEvaluator.setLength(15);
        evaluator = new ExpressionEvaluator(RuntimeEnvironment.getApplication());
        // tearDown closes the database and nulls this field, so each test opens it afresh here.
        if (DatabaseHolder.database == null) DatabaseHolder.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ExpressionEvaluator.operatorCode = 2;
        ExpressionEvaluator.allowNesting = false;
        ExpressionEvaluator.unlimitedPrecision = false;
        ExpressionEvaluator.mantissaDigits = 15;
        DatabaseHolder.database.close();
        DatabaseHolder.database = null;
    }

    /**
     * Fails the test with the error code in its message when parsing fails; on success the result
     * text is read from targetName.
     */
    private String result(String text) {
        assertTrue(text + " fails with " + evaluator.errorCode, evaluator.parseExpression(text));
        return evaluator.targetName;
    }

    /**
     * The reverse of result: parsing must fail, and the test then checks the code that
     * parseExpression left.
     */
    private int error(String text) {
        assertFalse(text, evaluator.parseExpression(text));
        return evaluator.errorCode;
    }

    @Test
    public void priorityOrLeftToRight() {
        assertEquals("14", result("2+3×4"));
        assertEquals("20", result("(2+3)×4"));
        // The power binds before the leading minus: −(2^3)+1 = −8+1 = −7.
        assertEquals("-7", result("−2^3+1"));
        // With operatorCode 1, operators apply left to right, so 2+3 comes first and 5×4 gives 20.
        ExpressionEvaluator.operatorCode = 1;
        assertEquals("20", result("2+3×4"));
    }

    @Test
    public void divisionByZeroAndBrackets() {
        // Division by zero fails with −1, and an unbalanced bracket with −2. The sign of
        // groupDepth tells which side is unbalanced: above zero for an unclosed "(", below zero
        // for a stray ")".
        assertEquals(-1, error("1÷0"));
        assertEquals(-2, error("(2+3"));
        assertTrue(evaluator.groupDepth > 0);
        assertEquals(-2, error("2+3)"));
        assertTrue(evaluator.groupDepth < 0);
        // With nesting allowed, the missing ")" is accepted and (2+3 evaluates to 5.
        ExpressionEvaluator.allowNesting = true;
        assertEquals("5", result("(2+3"));
        assertEquals(1, ExpressionEvaluator.lastInput);
    }

    @Test
    public void angleModes() {
        // Mode 0 works in degrees: sin 30° is 0.5, and tan 90° fails with −4, naming the function.
        // Mode 2 treats 100 as a right angle, so its sine is 1.
        evaluator.angles = 0;
        assertEquals("0.5", result("sin(30)"));
        assertEquals("0", result("cos(90)"));
        assertEquals(-4, error("tan(90)"));
        assertEquals("tan", evaluator.errorName);
        evaluator.angles = 1;
        assertNotEquals("0.5", result("sin(30)"));
        evaluator.angles = 2;
        assertEquals("1", result("sin(100)"));
    }

    @Test
    public void listsAndFunctions() {
        assertEquals("6", result("sum(1, 2, 3)"));
        // Cube root of 8×9×6 = 432 gives 7.5595…. Cube root of 3×12×48 = 1728 gives exactly 12.
        assertEquals("7.55952629936924", result("g_mean(8, 9, 6)"));
        assertEquals("12", result("g_mean(3, 12, 48)"));
        // A bare list evaluates each item and joins the values with ", ".
        assertEquals("1, 5", result("1, 2+3"));
        assertEquals(-12, error("sin(1, 2)"));
        assertEquals(-8, error("foo(2)"));
        assertEquals("foo", evaluator.errorName);
        assertEquals(-13, error("sin()"));
        // The percent is taken of the left operand: 10% of 200 is 20, so the sum is 220.
        assertEquals("220", result("200+10%"));
        assertEquals("1", result("7\\\\2"));
    }

    @Test
    public void precisionAndSyntax() {
        // Five digits after the point turn 1÷300000 into 0. With unlimitedPrecision, the five
        // digits count from the first non-zero one instead.
        ExpressionEvaluator.mantissaDigits = 5;
        assertEquals("0.33333", result("1÷3"));
        assertEquals("0", result("1÷300000"));
        ExpressionEvaluator.unlimitedPrecision = true;
        assertEquals("0.0000033333", result("1÷300000"));
        // "2+×3" is a syntax error (code 0), and errorPosition 2 is the index of the ×.
        assertEquals(0, error("2+×3"));
        assertEquals(2, evaluator.errorPosition);
    }

    @Test
    public void archiveFunctionsAndConstants() {
        // sq is stored under the functions folder, with "x = ?" as its parameter line and x^2+1 as
        // its body, so sq(3) = 9+1 = 10. The constant g is stored under constants, and "2g"
        // multiplies it: 2×9.81 = 19.62.
        final int functions = DatabaseHolder.insertEntry(0, 0, "functions", "2");
        DatabaseHolder.insertEntry(0, functions, "sq", "x = ?\nx^2+1");
        final int constants = DatabaseHolder.insertEntry(1, 0, "constants", "6");
        DatabaseHolder.insertEntry(0, constants, "g", "9.81");
        assertEquals("10", result("sq(3)"));
        assertEquals("19.62", result("2g"));
    }
}
