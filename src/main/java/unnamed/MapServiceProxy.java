/*
 * Client-side Binder proxy whose methods each write their arguments into a request parcel, run one
 * transaction with a fixed code, and convert the reply through ResultMapper.readResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MapServiceProxy extends BinderProxyBase
{

    /**
     * The write order (token, string, int, plus a second token in the last method) must match the
     * order the service reads in. The methods differ only in the transaction code: 2, 4 or 8.
     */
    public final FragmentHandle queryFragment(ContextToken contextToken, String s, int i) throws RemoteException
    {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeInterface(parcel, contextToken);
        parcel.writeString(s);
        parcel.writeInt(i);
        return ResultMapper.readResult(transactAndReply(parcel, 2));
    }

    public final FragmentHandle queryFragmentByName(ContextToken contextToken, String s, int i) throws RemoteException
    {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeInterface(parcel, contextToken);
        parcel.writeString(s);
        parcel.writeInt(i);
        return ResultMapper.readResult(transactAndReply(parcel, 4));
    }

    public final FragmentHandle queryFragmentWithRef(ContextToken contextToken, String s, int i, ContextToken contextToken1) throws RemoteException
    {
        Parcel parcel = obtainRequest();
        ParcelWriter.writeInterface(parcel, contextToken);
        parcel.writeString(s);
        parcel.writeInt(i);
        ParcelWriter.writeInterface(parcel, contextToken1);
        return ResultMapper.readResult(transactAndReply(parcel, 8));
    }

    public MapServiceProxy(IBinder ibinder, String s, int i)
    {
        super(ibinder, s, i);
    }
}
