package unnamed;

/**
 * Another name of Messages.
 */
public class Toasts extends Messages {
}
