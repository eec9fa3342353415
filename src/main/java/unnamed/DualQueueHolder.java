/*
 * A ViewModel holding two observable MutableLiveData values and a history list, so all three
 * outlive configuration-driven recreation of their owner.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class DualQueueHolder extends ViewModel {

    public final MutableLiveData primaryBuffer = new MutableLiveData();
    public final MutableLiveData secondaryBuffer = new MutableLiveData();
    public final ArrayList history = new ArrayList<>();

}
