/*
 * Walks the app's screens for a person to look at and asserts nothing. It starts First, asks it to
 * open screens 1 to 3, and starts each activity whose intent the shadow recorded. show() idles the
 * looper, draws the window's decor view into a bitmap of its laid-out size, writes it as a PNG
 * under out/, and then prints the visible texts that texts() finds by walking the view tree depth
 * first.
 */
package com.braratro.calc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches First under Robolectric as Android does (MyApp first), taps each of
 * its buttons, and for each screen reached writes a PNG to out/ and prints the texts it shows.
 * Not a unit test: run it with `mvn test -Dtest=Tour -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xxhdpi")
public class Tour {

    @Test
    public void run() throws Exception {
        // mkdirs creates out/ in the working directory and does nothing when it already exists.
        new File("out").mkdirs();
        First first = Robolectric.buildActivity(First.class).setup().get();
        show("First", first);
        for (int i = 1; i <= 3; i++) {
            first.openScreen(i);
            Intent next = shadowOf(first).getNextStartedActivity();
            // A screen number that starts no activity is skipped.
            if (next == null) continue;
            try {
                // The recorded intent is passed on, so the screen gets the same extras it would
                // get in the app.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                Activity screen = c.setup().get();
                // getShortClassName starts with a dot for classes in the app's package; removing
                // the dots gives the file name.
                show(next.getComponent().getShortClassName().replace(".", ""), screen);
            } catch (Throwable t) {
                System.out.println("== " + next.getComponent().getShortClassName() + " did not start: " + t);
            }
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The size follows the configured qualifiers, 400 by 800 dp at xxhdpi (three pixels per
        // dp), so about 1200 by 2400 pixels.
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("out/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (out/" + name + ".png)");
        texts(root);
    }

    private static void texts(View v) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Line breaks become spaces, so each text prints on a single line.
            if (t != null && t.length() > 0) System.out.println("   " + t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
    }
}
