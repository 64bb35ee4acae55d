package unnamed;

import androidx.media3.extractor.ogg.OggExtractor;

/** Ogg streams, parsed by media3's OggExtractor. */
public final class OggFormatExtractor extends ContainerExtractor {

    /**
     * Each instance gets its own OggExtractor, so no parsing state is shared between streams.
     */
    public OggFormatExtractor() {
        super(new OggExtractor());
    }
}
