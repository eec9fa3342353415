/*
 * Server exception type that is built from a generated message through MessageBuilder.
 */
package unnamed;

public final class ServerException extends MessageBuilder {

  public ServerException(GeneratedMessage message) {
    super(message);
  }
}
