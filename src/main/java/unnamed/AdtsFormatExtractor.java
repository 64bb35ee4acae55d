package unnamed;

import androidx.media3.extractor.ts.AdtsExtractor;

/** ADTS (AAC) streams, parsed by media3's AdtsExtractor. */
public final class AdtsFormatExtractor extends ContainerExtractor {

    /**
     * All parsing goes to the wrapped media3 extractor instance.
     */
    public AdtsFormatExtractor() {
        super(new AdtsExtractor());
    }
}
