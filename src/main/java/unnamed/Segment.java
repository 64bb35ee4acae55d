package unnamed;

/** A segment of a track, looked up by position. */
public final class Segment {
}
