/*
 * Forwards each broadcast to a MediaPlayerReceiver created for the given service at construction,
 * so one delegate serves every intent this receiver gets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normerio.radio.espana.receiver.MediaPlayerService;

/**
 * The service's command receiver; MediaPlayerReceiver does the work.
 */
public final class PlayNewAudioReceiver extends BroadcastReceiver {

    public final MediaPlayerReceiver delegate;

    public PlayNewAudioReceiver(MediaPlayerService service) {
        this.delegate = new MediaPlayerReceiver(service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Context and intent are passed on unchanged.
        delegate.onReceive(context, intent);
    }
}
