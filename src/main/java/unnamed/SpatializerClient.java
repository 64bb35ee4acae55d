package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

/**
 * The track selector a spatializer listener reports to; spatializer changes reach
 * onSpatializerStateChanged, inherited from PlaybackController.
 */
public class SpatializerClient extends PlaybackController {

    /**
     * All set-up is done by PlaybackController; this class adds no state of its own.
     */
    public SpatializerClient(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        super(context, trackSelectionFactory);
    }
}
