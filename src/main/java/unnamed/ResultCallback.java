/*
 * Binder-style callback that receives a loaded ad or a close notice.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface
{
	public void onResult(NativeAdData ad);

	public void onClose();
}
