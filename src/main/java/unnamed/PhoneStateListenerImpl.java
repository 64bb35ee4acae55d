/*
 * Forwards call-state changes to MediaPlayerService.onCallStateChanged through the deprecated
 * PhoneStateListener API.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import com.normerio.radio.espana.receiver.MediaPlayerService;

/**
 * Call state listener for releases before Android 12.
 */
@SuppressWarnings("deprecation")
public final class PhoneStateListenerImpl extends PhoneStateListener {

    public final MediaPlayerService service;

    public PhoneStateListenerImpl(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Only the state integer is passed on; the phone number is dropped.
        service.onCallStateChanged(state);
    }
}
