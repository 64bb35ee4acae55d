/*
 * Hands every subtitle-parser request unchanged to media3's DefaultSubtitleParserFactory. kind is
 * only stored and exposed; the parsing decisions come from the delegate alone.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleParser;

/** The subtitle parsers extractors use for embedded text tracks: media3's default set. */
public final class ParserFactory implements SubtitleParser.Factory {
    public final int kind;
    /**
     * Each instance creates its own delegate at construction.
     */
    private final SubtitleParser.Factory delegate = new DefaultSubtitleParserFactory();

    public ParserFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean supportsFormat(Format format) {
        return delegate.supportsFormat(format);
    }

    @Override
    public int getCueReplacementBehavior(Format format) {
        return delegate.getCueReplacementBehavior(format);
    }

    @Override
    public SubtitleParser create(Format format) {
        return delegate.create(format);
    }
}
