package unnamed;

/**
 * Wraps a Message; all behavior comes from WrapperBase.
 */
public final class MessageWrapper extends WrapperBase {

    public MessageWrapper(Message message) {
        super(message);
    }
}
