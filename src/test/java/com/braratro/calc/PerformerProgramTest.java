package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.ExpressionEvaluator;
import unnamed.MessageCallback;
import unnamed.OutputSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformerProgramTest {
    /** Takes the place of Performer: keeps what the interpreter sends. */
    public static class Host extends Fragment implements MessageCallback {
        final ArrayList<Integer> codes = new ArrayList<>();
        final ArrayList<Bundle> data = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
            data.add(new Bundle(msg.getData()));
        }
    }

    private Host host;

    private void startHost() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "performer").commitNow();
    }

    private void waitFor(int code) throws InterruptedException {
        for (int i = 0; i < 500 && !host.codes.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("message " + code + " in " + host.codes, host.codes.contains(code));
    }

    @After
    public void tearDown() {
        OutputSender.command = 0;
    }

    @Test
    public void programAsksForArgumentAndPrints() throws InterruptedException {
        startHost();
        final OutputSender sender = new OutputSender(host);
        ExpressionEvaluator.lastText = "{}\nx = ?\ny = x^2\nprint(\"y = \", y)\ny+1";
        OutputSender.command = 2;
        waitFor(10);
        assertEquals("x", host.data.get(host.codes.indexOf(10)).getCharSequence("2").toString());
        // the performer hands over the typed argument
        ExpressionEvaluator.sharedValue = new BigDecimal(7);
        OutputSender.command = 3;
        waitFor(0);
        assertEquals("y = 49", host.data.get(host.codes.indexOf(1)).getCharSequence("0").toString());
        assertEquals("y+1 = 50", host.data.get(host.codes.lastIndexOf(1)).getCharSequence("0").toString());
        assertTrue(host.data.get(host.codes.indexOf(0)).getBoolean("0"));
        assertEquals(1, sender.evaluator.errorCode);
    }

    @Test
    public void errorStopsProgramAtItsLine() throws InterruptedException {
        startHost();
        final OutputSender sender = new OutputSender(host);
        ExpressionEvaluator.lastText = "a = 1\nprint(a÷0)\nprint(2)";
        OutputSender.command = 2;
        waitFor(0);
        assertFalse(host.data.get(host.codes.indexOf(0)).getBoolean("0"));
        assertEquals(-1, sender.evaluator.errorCode);
        assertEquals("a÷0", sender.evaluator.errorPlace.toString());
        assertFalse(host.codes.contains(1));
        // a syntax error is marked at its place in the program text
        host.codes.clear();
        ExpressionEvaluator.lastText = "b = 2+×3";
        OutputSender.command = 2;
        waitFor(0);
        assertEquals(0, sender.evaluator.errorCode);
        assertEquals(6, sender.evaluator.errorPosition);
    }
}
