package unnamed;

/**
 * Another name of Messages.
 */
public class ToastHelper extends Messages {
}
