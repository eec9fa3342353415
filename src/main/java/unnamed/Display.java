package unnamed;

/**
 * Another name of Messages.
 */
public class Display extends Messages {
}
