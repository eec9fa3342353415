package unnamed;

/**
 * A Callback that cycles a colour, such as a flashing button text.
 */
public interface ColorCycle extends Callback {
}
