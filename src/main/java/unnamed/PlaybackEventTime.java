package unnamed;

/** Where a playback event happened: its timeline and, when known, its media period. */
public final class PlaybackEventTime {
    public final PlaybackTimeline timeline;
    /**
     * May be null when the event is not tied to a period.
     */
    public final PeriodId periodId;

    public PlaybackEventTime(PlaybackTimeline timeline, PeriodId periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
