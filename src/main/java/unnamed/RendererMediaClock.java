package unnamed;

/** The media clock a renderer provides. */
public interface RendererMediaClock extends MediaClock {
}
