package unnamed;

import android.content.Context;

/**
 * Host-side callbacks; attachTo receives its target together with the bind flags.
 */
public interface HostCallbacks {
    Context getContext();
    boolean isActive();
    void onStateChanged(int pendingOpState);
    void attachTo(AttachTarget v, int bindFlags);
}
