/*
 * Exception type that is built from a generated message through MessageBuilder.
 */
package unnamed;

public final class NetworkException extends MessageBuilder {

  public NetworkException(GeneratedMessage message) {
    super(message);
  }
}
