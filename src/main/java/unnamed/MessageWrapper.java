/*
 * Wraps an Android Message by handing it to WrapperBase.
 */
package unnamed;
import android.os.Message;

public final class MessageWrapper extends WrapperBase {

    public MessageWrapper(Message message) {
        super(message);
    }
}
