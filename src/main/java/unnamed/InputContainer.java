package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.braratro.calc.LinearLayoutExtension;

/**
 * Holds the program's entry (child 0) and the FloatingToolBar below it (child 1); its height is
 * handed to the bar's setup whenever it changes, so the entry keeps its share of it.
 */
public class InputContainer extends LinearLayoutExtension {
	public InputContainer(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
}
