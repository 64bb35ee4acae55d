/*
 * Broadcast receiver with two roles, picked by kind. It logs every intent and catches any
 * exception, so a failing action never escapes onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.normerio.radio.espana.receiver.NetworkChangeWorker;

import timber.log.Timber;

/**
 * The service's system receivers. Kind 0: headphones unplugged (audio becoming noisy) pauses
 * playback. Kind 1: a connectivity change re-checks the network through NetworkChangeWorker.
 */
public final class MediaReceiver extends BroadcastReceiver {

    public final MediaPlayerService service;
    public final int kind;

    public MediaReceiver(MediaPlayerService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Timber.tag("MediaReceiver").d("kind %d action %s", kind, action);
        try {
            if (kind == 0) {
                // Other actions delivered to a kind 0 receiver are ignored.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    service.pausePlaying();
                }
            } else if ("CONNECTIVITY_CHANGE".equals(action)) {
                // The check is queued as a one-time job through the application context's
                // WorkManager instead of running inside onReceive.
                WorkManager.getInstance(context.getApplicationContext())
                        .enqueue(OneTimeWorkRequest.from(NetworkChangeWorker.class));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
