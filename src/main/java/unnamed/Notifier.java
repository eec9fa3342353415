package unnamed;

/**
 * Another name of Messages.
 */
public class Notifier extends Messages {
}
