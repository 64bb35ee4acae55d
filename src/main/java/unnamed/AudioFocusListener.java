/*
 * Maps each system audio focus change to a player command and a focus state on the shared
 * AudioFocusController. Transient losses either set state 4 or run command 0 and set state 3.
 * Permanent loss runs command -1, abandons focus and sets state 1. Gain sets state 2 before
 * command 1, and other codes are only logged.
 */
package unnamed;

import android.media.AudioManager;

import androidx.media3.common.C;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController audioFocusController) {
        this.controller = audioFocusController;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        boolean pauseWhenDucked = false;
        // Both transient kinds enter here, and the inner check splits off the can-duck case. That
        // case reaches command 0 only for speech content.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // When ducking is allowed and the content is not speech, the state is only set to
                // 4; otherwise playback is paused.
                if (controller.audioAttributes != null && controller.audioAttributes.contentType == C.AUDIO_CONTENT_TYPE_SPEECH) {
                    pauseWhenDucked = true;
                }
                if (!pauseWhenDucked) {
                    controller.setFocusState(4);
                    return;
                }
            }
            controller.executePlayerCommand(0);
            controller.setFocusState(3);
        } else if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
            if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                // Any other code, such as a transient gain variant, is logged and changes nothing.
                LogUtil.logIntMessage(focusChange, "Unknown focus change type: ");
                return;
            }
            // On gain the state is set before playback resumes.
            controller.setFocusState(2);
            controller.executePlayerCommand(1);
        } else {
            // Focus is abandoned only on permanent loss, after command -1 and before the state
            // becomes 1.
            controller.executePlayerCommand(-1);
            controller.abandonAudioFocus();
            controller.setFocusState(1);
        }
    }
}
