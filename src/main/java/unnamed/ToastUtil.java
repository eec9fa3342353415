package unnamed;

/**
 * Another name of Messages.
 */
public class ToastUtil extends Messages {
}
