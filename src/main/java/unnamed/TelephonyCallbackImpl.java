/*
 * Forwards call-state changes reported through the TelephonyCallback API to the media player
 * service, which decides how playback reacts.
 */
package unnamed;

import android.telephony.TelephonyCallback;

import com.normerio.radio.espana.receiver.MediaPlayerService;

/**
 * Call state callback for Android 12 and later.
 */
public final class TelephonyCallbackImpl extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    public final MediaPlayerService service;

    public TelephonyCallbackImpl(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state) {
        // The call-state constant is passed through unchanged.
        service.onCallStateChanged(state);
    }
}
