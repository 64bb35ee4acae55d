/*
 * A Timeline with exactly one window and one period, both marked as placeholders. The period's uid
 * is MaskingTimeline.PLACEHOLDER_UID, and the window carries the given MediaItem with every time
 * unset. Every index argument is ignored, so any index returns the same single entry.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class SingleWindowTimeline extends Timeline
{
    public final MediaItem mediaItem;

    @Override
    public final int getIndexOfPeriod(Object uid)
    {
        // Compares by reference, so only that exact object maps to period 0; any other uid, even
        // an equal one, gives -1.
        return uid == MaskingTimeline.PLACEHOLDER_UID ? 0 : -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds)
    {
        // Id and uid are null unless setIds is true; the duration is unset, with no ads.
        period.set(setIds ? Integer.valueOf(0) : null, setIds ? MaskingTimeline.PLACEHOLDER_UID : null, 0, C.TIME_UNSET, 0, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount()
    {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex)
    {
        return MaskingTimeline.PLACEHOLDER_UID;
    }

    @Override
    public final int getWindowCount()
    {
        return 1;
    }

    public SingleWindowTimeline(MediaItem mediaItem)
    {
        this.mediaItem = mediaItem;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs)
    {
        // Every window time is unset and the window is flagged a placeholder.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, null, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, false, true, null, 0L, C.TIME_UNSET, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }
}
