package unnamed;

/**
 * The unit converter panel, as the dialogs find it by id.
 */
public interface ConverterListener {
}
