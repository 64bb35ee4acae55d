package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

/** The renderers a player built for the service uses: media3's default set. */
public class PlayerController extends DefaultRenderersFactory {

    /**
     * All renderer choices, including extension mode, stay at media3 defaults.
     */
    public PlayerController(Context context) {
        super(context);
    }
}
