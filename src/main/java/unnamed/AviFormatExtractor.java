package unnamed;

import androidx.media3.extractor.avi.AviExtractor;

/** AVI, parsed by media3's AviExtractor. */
public final class AviFormatExtractor extends ContainerExtractor {

    public AviFormatExtractor(ParserFactory parserFactory) {
        // Flags 0 keeps media3's default AVI parsing.
        super(new AviExtractor(/* extractorFlags= */ 0, parserFactory));
    }
}
