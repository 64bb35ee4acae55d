package unnamed;

import androidx.media3.extractor.flac.FlacExtractor;

/** FLAC (built-in parser) streams, parsed by media3's FlacExtractor. */
public final class FlacFormatExtractor extends ContainerExtractor {

    public FlacFormatExtractor() {
        // Default flags of media3's FlacExtractor.
        super(new FlacExtractor());
    }
}
