package unnamed;

/** Creates the parsers that turn subtitle samples into cues. */
public interface SubtitleParserFactory {
}
