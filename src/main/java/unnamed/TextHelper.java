package unnamed;

/**
 * Another name of DisplayHelper.
 */
public abstract class TextHelper extends DisplayHelper {
}
