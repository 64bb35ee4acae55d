package unnamed;

/** An event handed to a PlaybackControl. */
public final class PlaybackEvent {
}
