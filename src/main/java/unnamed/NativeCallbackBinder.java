/*
 * Receives the mediation INativeCallback binder calls and forwards them to the NativeListener held
 * by listener. Code 1 stores a mapper on mediationHolder and signals ready, code 2 reports the
 * message with error code 0, and code 3 reads a NativeAdData and passes it to handleNativeAd. Each
 * handled call writes a no-exception reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class NativeCallbackBinder extends AbstractInterfaceBinder implements NativeCallback
{
	public final MediationHolder mediationHolder;
	
	public final ListenerWrapper listener;
	
	public NativeCallbackBinder(MediationHolder mediationHolder, ListenerWrapper listener)
	{
		super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
		this.mediationHolder = mediationHolder;
		this.listener = listener;
	}
	
	@Override
	public final boolean dispatchTransaction(int transactionId, Parcel data, Parcel reply)
	{
		var listener = this.listener;
		switch (transactionId)
		{
			case 1 ->
			{
				MapperInterface mapper;
				var binder = data.readStrongBinder();
				// A null binder still stores a null mapper and signals ready.
				if (binder == null)
				{
					mapper = null;
				}
				else
				{
					var iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
					// In the same process the local mapper object is used directly; otherwise the
					// remote binder is wrapped in a MapperProxy.
					mapper = iface instanceof MapperInterface ? (MapperInterface) iface : new MapperProxy(binder);
				}
				ParcelUtil.finishRead(data);
				this.mediationHolder.mapper = mapper;
				((NativeListener) listener.nativeListener).notifyReady();
			}
			case 2 ->
			{
				var msg = data.readString();
				ParcelUtil.finishRead(data);
				((NativeListener) listener.nativeListener).notifyError(0, msg);
			}
			case 3 ->
			{
				var unit = (NativeAdData) ParcelUtil.readParcelable(data, NativeAdData.CREATOR);
				ParcelUtil.finishRead(data);
				this.handleNativeAd(unit);
			}
			// Unknown codes return false without writing a reply.
			default -> {
				return false;
			}
		}
		// Tells the caller the handled call finished without an exception.
		reply.writeNoException();
		return true;
	}
	
	@Override
	public final void handleNativeAd(NativeAdData unit)
	{
		((NativeListener) this.listener.nativeListener).notifyResult(unit);
	}
}
