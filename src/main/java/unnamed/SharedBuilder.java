package unnamed;

/**
 * Another name of DisplayHelper.
 */
public abstract class SharedBuilder extends DisplayHelper {
}
