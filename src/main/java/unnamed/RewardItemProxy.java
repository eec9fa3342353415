/*
 * Binder client for the IRewardItem interface. b and c send the parcel from X through V0 with
 * calls 1 and 2, read a String or an int from the reply, then recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends qq1 implements uz2 {
  public RewardItemProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 2);
  }

  @Override
  public final String b() {
    Parcel reply = this.V0(this.X(), 1);
    String result = reply.readString();
    reply.recycle();
    return result;
  }

  @Override
  public final int c() {
    Parcel reply = this.V0(this.X(), 2);
    int result = reply.readInt();
    reply.recycle();
    return result;
  }
}
