package unnamed;

import androidx.media3.extractor.ts.Ac3Extractor;

/** AC-3 (Dolby Digital) streams, parsed by media3's Ac3Extractor. */
public final class Ac3FormatExtractor extends ContainerExtractor {

    /**
     * All parsing goes to the wrapped media3 extractor instance.
     */
    public Ac3FormatExtractor() {
        super(new Ac3Extractor());
    }
}
