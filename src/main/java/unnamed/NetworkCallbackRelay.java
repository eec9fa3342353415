/*
 * One ConnectivityManager network callback serves six kinds of target, chosen by the kind field.
 * It forwards onAvailable, onCapabilitiesChanged and onLost to the matching target. The typed
 * constructors set kinds 2, 3 and 4 and reject null; other kinds, such as 0, 1 and 5, are set only
 * through the generic constructor. Each callback switches on kind and casts target, so a kind
 * paired with the wrong object type fails with ClassCastException. Events that a kind does not
 * handle go to the base NetworkCallback.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

public final class NetworkCallbackRelay extends ConnectivityManager.NetworkCallback {
    public final int kind;
    /**
     * Its runtime type must match kind: 0 ReconnectHandler, 1 Accumulator, 2 ReadinessFlagHolder,
     * 3 AdSignalListener, 4 BoolCallbackHolder, 5 CapabilitiesHolder.
     */
    public final Object target;

    public NetworkCallbackRelay(BoolCallbackHolder holder) {
        super();
        this.kind = 4;
        Objects.requireNonNull(holder);
        this.target = holder;
    }

    public NetworkCallbackRelay(AdSignalListener listener) {
        super();
        this.kind = 3;
        Objects.requireNonNull(listener);
        this.target = listener;
    }

    public NetworkCallbackRelay(ReadinessFlagHolder holder) {
        super();
        this.kind = 2;
        Objects.requireNonNull(holder);
        this.target = holder;
    }

    /**
     * There is no null check here, unlike the typed constructors; the caller must pair kind with a
     * matching target.
     */
    public NetworkCallbackRelay(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores network and locks on Accumulator.class, the same class-wide lock that
     * onCapabilitiesChanged uses for kind 1, so all Accumulator instances share one lock.
     */
    private final void clearCapabilities(Network network) {
        synchronized (Accumulator.class) {
            ((Accumulator) this.target).capabilities = null;
        }
    }

    /**
     * Locks on the holder itself, matching the lock onLost takes when it clears the same field.
     */
    private final void storeCapabilities(Network network, NetworkCapabilities capabilities) {
        CapabilitiesHolder holder = (CapabilitiesHolder) this.target;
        synchronized (holder) {
            holder.capabilities = capabilities;
        }
    }

    @Override
    public void onAvailable(Network network) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0, 1 and 5 have no availability handling and reach super.onAvailable.
        if (kind != 2) {
            if (kind == 3) {
                AdSignalListener listener = (AdSignalListener) target;
                listener.getClass();
                // Kind 3 reports connectivity only while the networkCallbackEnabled flag is true;
                // otherwise the event is dropped.
                FlagKey flagKey = FlagRegistry.networkCallbackEnabled;
                if (((Boolean) FlagProvider.instance.flags.get(flagKey)).booleanValue()) {
                    listener.onConnectivityChanged(true);
                    return;
                }
                return;
            }
            if (kind != 4) {
                super.onAvailable(network);
                return;
            }
            ((BoolCallbackHolder) target).setConnected(true);
            return;
        }
        ((ReadinessFlagHolder) target).available.set(true);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        int kind = this.kind;
        final Object target = this.target;
        // Kind 0 logs the new capabilities and then recomputes and stores the handler's state
        // through readState and setState; the capabilities object itself is not passed on.
        if (kind == 0) {
            Logger.get().debug(ReconnectHandler.TAG, "Network capabilities changed: " + capabilities);
            ReconnectHandler handler = (ReconnectHandler) target;
            handler.setState(handler.readState());
            return;
        }
        // Kinds 2, 3 and 4 leave capability changes to the base class.
        if (kind != 1) {
            if (kind != 5) {
                super.onCapabilitiesChanged(network, capabilities);
                return;
            } else {
                storeCapabilities(network, capabilities);
                return;
            }
        }
        synchronized (Accumulator.class) {
            ((Accumulator) target).capabilities = capabilities;
        }
    }

    @Override
    public final void onLost(Network network) {
        // Unlike the other two callbacks, this one handles every kind: a lost network clears
        // stored capabilities, or reports false where onAvailable reports true.
        switch (this.kind) {
            case 0:
                Logger.get().debug(ReconnectHandler.TAG, "Network connection lost");
                ReconnectHandler handler = (ReconnectHandler) this.target;
                handler.setState(handler.readState());
                return;
            case 1:
                clearCapabilities(network);
                return;
            case 2:
                ((ReadinessFlagHolder) this.target).available.set(false);
                return;
            case 3:
                AdSignalListener listener = (AdSignalListener) this.target;
                listener.getClass();
                FlagKey flagKey = FlagRegistry.networkCallbackEnabled;
                if (((Boolean) FlagProvider.instance.flags.get(flagKey)).booleanValue()) {
                    listener.onConnectivityChanged(false);
                    return;
                }
                return;
            case 4:
                ((BoolCallbackHolder) this.target).setConnected(false);
                return;
            // Covers kind 5 and any unlisted kind; all of them are cast to CapabilitiesHolder.
            default:
                CapabilitiesHolder holder = (CapabilitiesHolder) this.target;
                synchronized (holder) {
                    holder.capabilities = null;
                }
                return;
        }
    }
}
