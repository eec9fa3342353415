package unnamed;

import java.util.ArrayList;

public class DualQueueHolder extends ViewModelBase {

    public final MessageQueue primaryBuffer = new MessageQueue();
    public final MessageQueue secondaryBuffer = new MessageQueue();
    public final ArrayList history = new ArrayList<>();

}
