/*
 * Records the current audio focus state, forwards play commands to an optional player consumer and
 * gives focus back to the AudioManager. The listener made in the constructor holds this
 * controller, so focus callbacks can reach it.
 */
package unnamed;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;

import java.util.function.IntConsumer;

import timber.log.Timber;

/**
 * Keeps the audio focus state and passes play commands (-1 stop, 0 pause, 1 play) to the player.
 */
public class AudioFocusController {
    private static final String TAG = "AudioFocusController";

    public AudioAttributes audioAttributes;
    public int focusState;
    public final AudioManager audioManager;
    public final IntConsumer playerCommands;
    public final AudioFocusListener focusListener;

    public AudioFocusController(AudioManager audioManager, IntConsumer playerCommands) {
        this.audioManager = audioManager;
        this.playerCommands = playerCommands;
        this.focusListener = new AudioFocusListener(this);
    }

    /**
     * Setting the same state again is ignored, so only real transitions are logged and stored.
     */
    public final void setFocusState(int state) {
        if (this.focusState == state) {
            return;
        }
        Timber.tag(TAG).d("focus state %d -> %d", this.focusState, state);
        this.focusState = state;
    }

    /**
     * With no consumer the command is dropped silently.
     */
    public final void executePlayerCommand(int command) {
        if (this.playerCommands != null) {
            this.playerCommands.accept(command);
        }
    }

    @SuppressWarnings("deprecation")
    public final void abandonAudioFocus() {
        // A failure here is only logged, so releasing focus never throws to the caller.
        try {
            this.audioManager.abandonAudioFocus(this.focusListener);
        } catch (Exception e) {
            Timber.tag(TAG).w(e, "abandonAudioFocus failed");
        }
    }
}
