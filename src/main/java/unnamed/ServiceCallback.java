/*
 * Binder interface for a remote callback that receives a state number, configuration and media
 * updates, and lifecycle events.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void setState(int state);

    void onConfigChanged(RewardItemInterface rewardItemInterface);

    void onMediaChanged(NativeAdData nativeAdData);

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
