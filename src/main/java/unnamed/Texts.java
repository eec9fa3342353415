package unnamed;

/**
 * Another name of DisplayHelper.
 */
public abstract class Texts extends DisplayHelper {
}
