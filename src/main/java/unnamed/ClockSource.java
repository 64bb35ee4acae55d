package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Source of time-aware handlers. */
public interface ClockSource {
    /**
     * The looper decides the thread on which callback handles messages.
     */
    LoopHandler createHandler(Looper looper, Handler.Callback callback);
}
