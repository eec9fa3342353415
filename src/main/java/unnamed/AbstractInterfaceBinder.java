/*
 * Base for a Binder that serves as its own IInterface, with subclasses putting their handling in
 * dispatchTransaction. onTransact reaches dispatchTransaction either after Binder's built-in
 * handling declines a high code or after the interface check.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractInterfaceBinder extends Binder implements IInterface
{
	public AbstractInterfaceBinder(final String interfaceDescriptor)
	{
		// Registers this object for the descriptor, so a caller in the same process that asks for
		// that interface gets this instance directly.
		attachInterface(this, interfaceDescriptor);
	}

	public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException
	{
		// 16777215 is 0x00ffffff, the value of IBinder.LAST_CALL_TRANSACTION.
		if (code > 16777215)
			/*
			 * Codes above the last user transaction are offered to Binder first
			 */
			return super.onTransact(code, data, reply, flags) || dispatchTransaction(code, data, reply);
		else
		{
			// Reads and checks the interface token the client wrote first, so it must run before
			// dispatchTransaction reads any argument; a mismatch throws.
			data.enforceInterface(getInterfaceDescriptor());
			return dispatchTransaction(code, data, reply);
		}
	}
}
