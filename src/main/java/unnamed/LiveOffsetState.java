package unnamed;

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
        // The value -9223372036854775807 is the unset-time marker used by every field below.
        this.mediaConfigurationTargetLiveOffsetUs = -9223372036854775807L;
        this.targetLiveOffsetOverrideUs = -9223372036854775807L;
        this.minTargetLiveOffsetUs = -9223372036854775807L;
        this.maxTargetLiveOffsetUs = -9223372036854775807L;
        // The starting values are 0.97 for minPlaybackSpeed and 1.03 for maxPlaybackSpeed.
        this.minPlaybackSpeed = 0.97F;
        this.maxPlaybackSpeed = 1.03F;
        this.adjustedPlaybackSpeed = 1.0F;
        this.lastPlaybackSpeedUpdateMs = -9223372036854775807L;
        this.idealTargetLiveOffsetUs = -9223372036854775807L;
        this.currentTargetLiveOffsetUs = -9223372036854775807L;
        this.smoothedMinPossibleLiveOffsetUs = -9223372036854775807L;
        this.smoothedMinPossibleLiveOffsetDeviationUs = -9223372036854775807L;
    }

    /**
     * Clamps the target into [minTargetLiveOffsetUs, maxTargetLiveOffsetUs] only when no override
     * (targetLiveOffsetOverrideUs) is set. When the result changes, it resets the tracked offset
     * and its bounds.
     */
    public final void maybeResetTargetLiveOffsetUs() {
        long mediaConfigurationTargetLiveOffsetUs = this.mediaConfigurationTargetLiveOffsetUs;
        long idealOffsetUs;
        if (mediaConfigurationTargetLiveOffsetUs != -9223372036854775807L) {
            idealOffsetUs = this.targetLiveOffsetOverrideUs;
            if (idealOffsetUs == -9223372036854775807L) {
                long minTargetLiveOffsetUs = this.minTargetLiveOffsetUs;
                if (minTargetLiveOffsetUs != -9223372036854775807L && mediaConfigurationTargetLiveOffsetUs < minTargetLiveOffsetUs) {
                    mediaConfigurationTargetLiveOffsetUs = minTargetLiveOffsetUs;
                }
                idealOffsetUs = this.maxTargetLiveOffsetUs;
                // For example, with a target of 5000 and a maximum of 3000 the result is 3000. An
                // unset maximum leaves the target as it is.
                if (idealOffsetUs == -9223372036854775807L || mediaConfigurationTargetLiveOffsetUs <= idealOffsetUs) {
                    idealOffsetUs = mediaConfigurationTargetLiveOffsetUs;
                }
            }
        } else {
            idealOffsetUs = -9223372036854775807L;
        }
        // When nothing changed, the early return keeps the adjustment state.
        if (this.idealTargetLiveOffsetUs == idealOffsetUs) {
            return;
        }
        this.idealTargetLiveOffsetUs = idealOffsetUs;
        this.currentTargetLiveOffsetUs = idealOffsetUs;
        this.smoothedMinPossibleLiveOffsetUs = -9223372036854775807L;
        this.smoothedMinPossibleLiveOffsetDeviationUs = -9223372036854775807L;
        this.lastPlaybackSpeedUpdateMs = -9223372036854775807L;
    }
}
