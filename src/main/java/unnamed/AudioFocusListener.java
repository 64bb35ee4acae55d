package unnamed;

import android.media.AudioManager;

/**
 * Maps audio focus changes onto controller commands and focus states.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController audioFocusController) {
        this.controller = audioFocusController;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusController controller = this.controller;
        boolean pauseWhenDucked = false;
        // -3 is transient loss that allows ducking, and -2 is transient loss.
        if (focusChange == -3 || focusChange == -2) {
            if (focusChange != -2) {
                // When ducking is allowed and the content type is not 1, the state is only set to
                // 4; otherwise playback is paused.
                if (controller.audioAttributes != null && controller.audioAttributes.contentType == 1) {
                    pauseWhenDucked = true;
                }
                if (!pauseWhenDucked) {
                    controller.setFocusState(4);
                    return;
                }
            }
            controller.executePlayerCommand(0);
            controller.setFocusState(3);
        } else if (focusChange != -1) {
            if (focusChange != 1) {
                LogUtil.logIntMessage(focusChange, "Unknown focus change type: ");
                return;
            }
            // On gain (1) the state is set before playback resumes.
            controller.setFocusState(2);
            controller.executePlayerCommand(1);
        } else {
            controller.executePlayerCommand(-1);
            controller.abandonAudioFocus();
            controller.setFocusState(1);
        }
    }
}
