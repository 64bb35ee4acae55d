package unnamed;

import androidx.media3.extractor.mkv.MatroskaExtractor;

/** Matroska and WebM, parsed by media3's MatroskaExtractor. */
public final class MatroskaFormatExtractor extends ContainerExtractor {

    public MatroskaFormatExtractor(ParserFactory parserFactory, int flags) {
        // flags are MatroskaExtractor flags, passed through unchanged.
        super(new MatroskaExtractor(parserFactory, flags));
    }
}
