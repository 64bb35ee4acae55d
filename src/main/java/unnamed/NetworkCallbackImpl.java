package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

/**
 * Default-network callback of a connectivity monitor: availability changes are posted to the main
 * thread, stored in the owner's enabled flag and, when the state really changed, passed to the
 * owner's NetworkListener.
 */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final ServiceBridge owner;
    /**
     * kind is not read here.
     */
    public final int kind;
    /**
     * Network callbacks arrive off the main thread; posting keeps owner.enabled and the listener
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkCallbackImpl(ServiceBridge owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        postConnectivityChange(true);
    }

    @Override
    public void onLost(Network network) {
        postConnectivityChange(false);
    }

    private void postConnectivityChange(final boolean connected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean wasConnected = owner.enabled;
                owner.enabled = connected;
                // Only real transitions notify, so repeated onAvailable calls reach the listener
                // once.
                if (wasConnected != connected) {
                    // owner.primary must be a NetworkListener; a failed cast is a RuntimeException
                    // and is only logged.
                    try {
                        ((NetworkListener) owner.primary).onConnectivityChanged(connected);
                    } catch (RuntimeException e) {
                        Timber.tag("NetworkCallbackImpl").w(e, "Connectivity listener failed");
                    }
                }
            }
        });
    }
}
