/*
 * Callback interface with two no-argument notifications: an update and a finish.
 */
package unnamed;

public interface Listener2 {
	void onUpdate();
	void onFinish();
}
