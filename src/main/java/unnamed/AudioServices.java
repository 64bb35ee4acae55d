/*
 * Static access to the platform AudioManager through media3's AudioManagerCompat; the private
 * constructor stops instances.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import androidx.media3.common.audio.AudioManagerCompat;

public final class AudioServices {

    private AudioServices() {
    }

    public static AudioManager getAudioManager(Context context) {
        return AudioManagerCompat.getAudioManager(context);
    }
}
