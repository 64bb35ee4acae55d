package unnamed;

/** The timeline a playback event happened in. */
public final class PlaybackTimeline {
}
