package unnamed;

/** A renderer that may drive the playback position. */
public interface RendererHolder {
    /** The renderer's own clock, or null when it has none. */
    MediaClock getMediaClock();
}
