/*
 * Shows four buttons in a dimmed dialog placed at the bottom of the screen. A click cancels the
 * dialog and passes the clicked label's second character to the CharListener. The last clicked
 * button id is kept in a static field, so showAt on any later instance recolors that button before
 * showing.
 */
package unnamed;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.braratro.calc.CalcButton;
import com.braratro.calc.R;
import com.braratro.calc.SoundPreference;

public final class MemoryDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared by all instances and 0 until the first click, so showAt changes no colors before
     * then.
     */
    public static int lastButtonId = 0;
    public int anchorX;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final CharListener listener;
    public final WindowManager.LayoutParams params;
    /**
     * Id this instance last highlighted; 0 means there is no earlier button to restore.
     */
    public int selectedButtonId;

    public MemoryDialog(Context context, CharListener charListener) {
        super(context, ColorSchemeDialog.dialogThemeStyle);
        this.listener = charListener;
        setContentView(R.layout.memory);
        // A transparent window background, and the area behind the dialog is dimmed to 0.3.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        this.params = attributes;
        attributes.gravity = Gravity.BOTTOM;
        attributes.dimAmount = 0.3f;
        this.button1 = (Button) findViewById(R.id.btn1);
        this.button2 = (Button) findViewById(R.id.btn2);
        this.button3 = (Button) findViewById(R.id.btn3);
        this.button4 = (Button) findViewById(R.id.btn4);
        this.button1.setOnClickListener(this);
        this.button2.setOnClickListener(this);
        this.button3.setOnClickListener(this);
        this.button4.setOnClickListener(this);
        setOnShowListener(new DialogShowListener(this, 1));
    }

    public final void showAt(int y) {
        WindowManager.LayoutParams layoutParams = this.params;
        // A width of -2 only records y in anchorX and leaves the window position alone. Otherwise
        // y becomes an offset: y 600 with height 200 gives 400.
        if (layoutParams.width == -2) {
            this.anchorX = y;
        } else {
            layoutParams.y = y - layoutParams.height;
        }
        // The new button gets color -16711936 and the previous one goes back to -201099. The ids
        // are then synced so the next call skips this step.
        if (lastButtonId != this.selectedButtonId) {
            ((Button) findViewById(lastButtonId)).setTextColor(-16711936);
            int i = this.selectedButtonId;
            if (i > 0) {
                ((Button) findViewById(i)).setTextColor(-201099);
            }
            this.selectedButtonId = lastButtonId;
        }
        show();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CalcButton.soundEnabled) {
            SoundPreference.playPreview();
        }
        cancel();
        // Stored before the callback so the next showAt highlights this button. The label needs at
        // least two characters for charAt(1).
        lastButtonId = view.getId();
        this.listener.onCharSelected(((Button) view).getText().charAt(1));
    }
}
