package unnamed;

import androidx.media3.extractor.flv.FlvExtractor;

/** FLV streams, parsed by media3's FlvExtractor. */
public final class FlvFormatExtractor extends ContainerExtractor {

    public FlvFormatExtractor() {
        // A new media3 extractor per instance. Extractors are never shared.
        super(new FlvExtractor());
    }
}
