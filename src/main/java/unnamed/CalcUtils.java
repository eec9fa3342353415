package unnamed;

/**
 * Another name of DisplayHelper.
 */
public abstract class CalcUtils extends DisplayHelper {
}
