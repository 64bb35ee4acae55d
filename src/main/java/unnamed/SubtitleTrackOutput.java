package unnamed;

/** Wraps a subtitle track of an extractor together with the parser factory for its samples. */
public final class SubtitleTrackOutput implements TrackSink {
    /**
     * The wrapped track output of the extractor. parserFactory serves this track's subtitle
     * samples.
     */
    public final TrackSink delegate;
    public final SubtitleParserFactory parserFactory;
    /** Set once the extractor has reported all its tracks. */
    public boolean tracksEnded;

    /**
     * tracksEnded starts false.
     */
    public SubtitleTrackOutput(TrackSink delegate, SubtitleParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
