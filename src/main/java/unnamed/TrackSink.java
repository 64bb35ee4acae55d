package unnamed;

/** One output track of an extractor. */
public interface TrackSink {
}
