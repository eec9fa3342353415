package unnamed;

/**
 * Another name of DisplayHelper.
 */
public abstract class Utils extends DisplayHelper {
}
