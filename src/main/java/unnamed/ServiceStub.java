/*
 * Binder stub that accepts transaction codes 1 and 2, reading one int for code 2. It writes a
 * no-exception reply for both, returns false for other codes, and its callbacks do nothing.
 */
package unnamed;

import android.os.Parcel;

public final class ServiceStub extends AbstractInterfaceBinder implements ServiceCallback2 {

	public ServiceStub(String interfaceName) {
		super(interfaceName);
	}

	@Override
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
		switch(code) {
			case 1:
				break;
			case 2:
				data.readInt();
				ParcelUtil.finishRead(data);
				break;
			default:
				return false;
		}
		reply.writeNoException();
		return true;
	}

	@Override
	public void onStart() {}

	@Override
	public void onProgress(int percent) {}
}
