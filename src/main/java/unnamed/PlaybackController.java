package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

/**
 * The service's track selector (a media3 DefaultTrackSelector).
 */
public class PlaybackController extends DefaultTrackSelector {

    public PlaybackController(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        super(context, trackSelectionFactory);
    }

    /**
     * A spatializer availability or enabled change makes the current selection stale, so the
     * player is asked to select tracks again.
     */
    public void onSpatializerStateChanged() {
        // The selection itself is not changed here; the player selects tracks again when it
        // handles the invalidation.
        invalidate();
    }
}
