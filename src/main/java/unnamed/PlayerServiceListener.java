package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Receives ACTION_AUDIO_BECOMING_NOISY and tells the callback on the event handler's thread, as
 * long as the owning bridge is still enabled.
 */
public final class PlayerServiceListener extends BroadcastReceiver implements Runnable {
    public final ServiceBridge owner;
    public final LoopHandler eventHandler;
    public final SessionCallback callback;

    public PlayerServiceListener(ServiceBridge owner, LoopHandler eventHandler, SessionCallback callback) {
        this.owner = owner;
        this.eventHandler = eventHandler;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // Posted rather than called directly so the callback runs on the event handler's
            // thread. Other actions are ignored.
            eventHandler.post(this);
        }
    }

    @Override
    public void run() {
        // Checked when the task runs, so an event queued before the bridge was disabled is
        // dropped.
        if (owner.enabled) {
            callback.onAudioBecomingNoisy();
        }
    }
}
