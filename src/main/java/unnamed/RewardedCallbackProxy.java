/*
 * Binder proxy for the rewarded callback descriptor. sendRewardEvent writes the ad data into a
 * data parcel and sends it as transaction code 4, which the remote stub must recognise.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BinderProxyBase implements RewardedCallback {
    public RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", 2);
    }

    @Override
    public final void sendRewardEvent(NativeAdData nativeAdData) {
        Parcel parcel = obtainData();
        ParcelUtil.write(parcel, nativeAdData);
        transact(parcel, 4);
    }
}
