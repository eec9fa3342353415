/*
 * A binder callback that receives upload batches from a service and hands them to a thread waiting
 * on a shared AtomicReference. onTransact accepts only code 2: it reads the parcelable, rejects
 * trailing data and calls onUploadBatches.
 */
package unnamed;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallback extends BinderStub implements UploadCallbackInterface {
  public final MeasurementOwner measurementOwner;
  public final AtomicReference resultRef;
  public UploadBatchesCallback(MeasurementOwner owner, AtomicReference reference) {
    // The descriptor string names the binder interface this stub answers for.
    super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    this.resultRef = reference;
    this.measurementOwner = owner;
  }
  @Override
  public final void onUploadBatches(UploadBatches uploadBatches) {
    AtomicReference atomicReference = this.resultRef;
    // The batches are stored and notifyAll is called inside the reference's monitor, so a thread
    // in wait() on the same object wakes and sees them.
    synchronized (atomicReference) {
        Logger logger = ((iy4) measurementOwner.app).t;
        iy4.g(logger);
        logger.uploadLog.logWithCount(uploadBatches.batchList.size(), "[sgtm] Got upload batches from service. count");
        atomicReference.set(uploadBatches);
        atomicReference.notifyAll();
        return;
    }
}
  
  @Override
  public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
      if (i == 2) {
          UploadBatches uploadBatches = ((UploadBatches)ParcelUtils.readParcelable(parcel, UploadBatches.CREATOR));
          ParcelUtils.checkNoTrailingData(parcel);
          onUploadBatches(uploadBatches);
          return true;
      } else {
          return false;
      }
  }
}
