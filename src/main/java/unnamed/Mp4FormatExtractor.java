package unnamed;

import androidx.media3.extractor.mp4.Mp4Extractor;

/** Plain MP4, parsed by media3's Mp4Extractor. */
public final class Mp4FormatExtractor extends ContainerExtractor {

    public Mp4FormatExtractor(ParserFactory parserFactory, int flags) {
        // flags are Mp4Extractor flags, passed through unchanged.
        super(new Mp4Extractor(parserFactory, flags));
    }
}
