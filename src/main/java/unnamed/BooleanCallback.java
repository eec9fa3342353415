/*
 * Single-method callback that receives one boolean per call.
 */
package unnamed;

public interface BooleanCallback {
  void onChanged(boolean value);
}
