package unnamed;

/** Stand-in for Google's UMP OnConsentInfoUpdateSuccessListener: hands the updated status to the app's DataHolder. */
public final class ConsentResultHandler implements Runnable {
    public final DataHolder holder;
    public final HostActivity activity;

    public ConsentResultHandler(DataHolder holder, HostActivity activity, int kind, boolean retry) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void run() {
        holder.onConsentLoaded(activity, null);
    }
}
