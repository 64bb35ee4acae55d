/*
 * Forwards both Spatializer callbacks, for availability and for enabled changes, to the owning
 * PlaybackController's onSpatializerStateChanged. The Spatializer and boolean arguments are
 * dropped, so the owner gets no new value passed in.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener
{
    public final PlaybackController owner;

    public SpatializerStateListener(PlaybackController playbackController)
    {
        this.owner = playbackController;
    }

    @Override  // android.media.Spatializer.OnSpatializerStateChangedListener
    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available)
    {
        this.owner.onSpatializerStateChanged();
    }

    @Override  // android.media.Spatializer.OnSpatializerStateChangedListener
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled)
    {
        this.owner.onSpatializerStateChanged();
    }
}
