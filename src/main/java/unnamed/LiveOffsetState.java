package unnamed;

public final class LiveOffsetState {
    public long liveOffsetTime;
    public long lastTarget;
    public long targetPosition;
    public float targetSpeed;
    public long lastOffset;
    public float maxSpeed;
    public final long minPosition;
    public long offsetCeiling;
    public long minTarget;
    public long maxTarget;
    public float minSpeed;
    public long offsetFloor;
    public long currentOffset;
    public final long maxPosition;

    public LiveOffsetState(long minPosition, long maxPosition) {
        super();
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
        // The value -9223372036854775807 is the unset-time marker used by every field below.
        this.targetPosition = -9223372036854775807L;
        this.lastTarget = -9223372036854775807L;
        this.minTarget = -9223372036854775807L;
        this.maxTarget = -9223372036854775807L;
        // The starting values are 0.97 for maxSpeed and 1.03 for minSpeed.
        this.maxSpeed = 0.97F;
        this.minSpeed = 1.03F;
        this.targetSpeed = 1.0F;
        this.liveOffsetTime = -9223372036854775807L;
        this.currentOffset = -9223372036854775807L;
        this.lastOffset = -9223372036854775807L;
        this.offsetFloor = -9223372036854775807L;
        this.offsetCeiling = -9223372036854775807L;
    }

    /**
     * Clamps the target into [minTarget, maxTarget] only when no override (lastTarget) is set.
     * When the result changes, it resets the tracked offset and its bounds.
     */
    public final void updateLiveOffset() {
        long targetPosition = this.targetPosition;
        long lastTargetLiveOffset;
        if (targetPosition != -9223372036854775807L) {
            lastTargetLiveOffset = this.lastTarget;
            if (lastTargetLiveOffset == -9223372036854775807L) {
                long minTarget = this.minTarget;
                if (minTarget != -9223372036854775807L && targetPosition < minTarget) {
                    targetPosition = minTarget;
                }
                lastTargetLiveOffset = this.maxTarget;
                // For example, with a target of 5000 and a maximum of 3000 the result is 3000. An
                // unset maximum leaves the target as it is.
                if (lastTargetLiveOffset == -9223372036854775807L || targetPosition <= lastTargetLiveOffset) {
                    lastTargetLiveOffset = targetPosition;
                }
            }
        } else {
            lastTargetLiveOffset = -9223372036854775807L;
        }
        // When nothing changed, the early return keeps the adjustment state.
        if (this.currentOffset == lastTargetLiveOffset) {
            return;
        }
        this.currentOffset = lastTargetLiveOffset;
        this.lastOffset = lastTargetLiveOffset;
        this.offsetFloor = -9223372036854775807L;
        this.offsetCeiling = -9223372036854775807L;
        this.liveOffsetTime = -9223372036854775807L;
    }
}
