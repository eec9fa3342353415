package unnamed;

/**
 * A callback of DisplayHelper's handler, run for the message of its slot. It returns the delay in
 * ms after which it runs again, or 0 or less to stop.
 */
public interface Callback {
	int animateStep();
}
