package unnamed;

/** Stand-in for the Google ads request sender: the role. */
public interface RequestSender {
    void sendRequest(BytecodeReader request);
}
