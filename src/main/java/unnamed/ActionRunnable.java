package unnamed;

import com.braratro.calc.Calc;
import com.braratro.calc.UnitConverter;

/**
 * Tasks run when an animation ends, picked by kind. 27: the unit views slid into each other's place
 * after a full turn of the swap dial; they go back and show the swapped units.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27: {
                UnitConverter converter = (UnitConverter) target;
                converter.sourceView.setTranslationX(0.0F);
                converter.targetView.setTranslationX(0.0F);
                converter.loadConverter(true);
                Calc.calcHost.refresh(1);
                break;
            }
        }
    }
}
