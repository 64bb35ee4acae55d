/*
 * Keeps the target live offset and playback-speed bounds for live playback, with times in
 * microseconds and C.TIME_UNSET marking a value that is absent. The constructor fixes the position
 * range, sets a starting speed window and sets the speed to 1.0. maybeResetTargetLiveOffsetUs
 * recomputes the ideal target from the media configuration, an override and the min/max bounds,
 * and it restarts the smoothing state whenever that target changes.
 */
package unnamed;

import androidx.media3.common.C;

public final class LiveOffsetState {
    public long lastPlaybackSpeedUpdateMs;
    public long targetLiveOffsetOverrideUs;
    public long mediaConfigurationTargetLiveOffsetUs;
    public float adjustedPlaybackSpeed;
    public long currentTargetLiveOffsetUs;
    public float minPlaybackSpeed;
    public final long minPosition;
    public long smoothedMinPossibleLiveOffsetDeviationUs;
    public long minTargetLiveOffsetUs;
    public long maxTargetLiveOffsetUs;
    public float maxPlaybackSpeed;
    public long smoothedMinPossibleLiveOffsetUs;
    public long idealTargetLiveOffsetUs;
    public final long maxPosition;

    public LiveOffsetState(long minPosition, long maxPosition) {
        super();
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
        // Every field below starts unset.
        this.mediaConfigurationTargetLiveOffsetUs = C.TIME_UNSET;
        this.targetLiveOffsetOverrideUs = C.TIME_UNSET;
        this.minTargetLiveOffsetUs = C.TIME_UNSET;
        this.maxTargetLiveOffsetUs = C.TIME_UNSET;
        // The starting values are 0.97 for minPlaybackSpeed and 1.03 for maxPlaybackSpeed.
        this.minPlaybackSpeed = 0.97F;
        this.maxPlaybackSpeed = 1.03F;
        // A speed of 1.0 is normal playback and lies inside the starting window.
        this.adjustedPlaybackSpeed = 1.0F;
        this.lastPlaybackSpeedUpdateMs = C.TIME_UNSET;
        this.idealTargetLiveOffsetUs = C.TIME_UNSET;
        this.currentTargetLiveOffsetUs = C.TIME_UNSET;
        this.smoothedMinPossibleLiveOffsetUs = C.TIME_UNSET;
        this.smoothedMinPossibleLiveOffsetDeviationUs = C.TIME_UNSET;
    }

    /**
     * Clamps the target into [minTargetLiveOffsetUs, maxTargetLiveOffsetUs] only when no override
     * (targetLiveOffsetOverrideUs) is set. When the result changes, it resets the tracked offset
     * and its bounds.
     */
    public final void maybeResetTargetLiveOffsetUs() {
        long mediaConfigurationTargetLiveOffsetUs = this.mediaConfigurationTargetLiveOffsetUs;
        long idealOffsetUs;
        if (mediaConfigurationTargetLiveOffsetUs != C.TIME_UNSET) {
            // A set override is used as it is, with no clamping against the bounds.
            idealOffsetUs = this.targetLiveOffsetOverrideUs;
            if (idealOffsetUs == C.TIME_UNSET) {
                long minTargetLiveOffsetUs = this.minTargetLiveOffsetUs;
                // Raises the configured offset to the minimum when it falls below it. An unset
                // bound imposes no limit.
                if (minTargetLiveOffsetUs != C.TIME_UNSET && mediaConfigurationTargetLiveOffsetUs < minTargetLiveOffsetUs) {
                    mediaConfigurationTargetLiveOffsetUs = minTargetLiveOffsetUs;
                }
                idealOffsetUs = this.maxTargetLiveOffsetUs;
                // Keeps the configured value unless a set maximum is smaller, in which case
                // idealOffsetUs already holds that maximum. Example: configured 5,000,000 with min
                // 2,000,000 and max 4,000,000 gives 4,000,000.
                if (idealOffsetUs == C.TIME_UNSET || mediaConfigurationTargetLiveOffsetUs <= idealOffsetUs) {
                    idealOffsetUs = mediaConfigurationTargetLiveOffsetUs;
                }
            }
        } else {
            // Without a media configuration the target is unset, even when an override exists.
            idealOffsetUs = C.TIME_UNSET;
        }
        // Returning early when nothing changed keeps the smoothed estimates and the last speed
        // update time across repeated calls.
        if (this.idealTargetLiveOffsetUs == idealOffsetUs) {
            return;
        }
        this.idealTargetLiveOffsetUs = idealOffsetUs;
        // The current target jumps to the new ideal. The smoothed offset, its deviation and the
        // last speed update time are cleared so that later speed adjustments start afresh.
        this.currentTargetLiveOffsetUs = idealOffsetUs;
        this.smoothedMinPossibleLiveOffsetUs = C.TIME_UNSET;
        this.smoothedMinPossibleLiveOffsetDeviationUs = C.TIME_UNSET;
        this.lastPlaybackSpeedUpdateMs = C.TIME_UNSET;
    }
}
