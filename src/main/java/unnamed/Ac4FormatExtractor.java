package unnamed;

import androidx.media3.extractor.ts.Ac4Extractor;

/** AC-4 streams, parsed by media3's Ac4Extractor. */
public final class Ac4FormatExtractor extends ContainerExtractor {

    /**
     * All parsing goes to the wrapped media3 extractor instance.
     */
    public Ac4FormatExtractor() {
        super(new Ac4Extractor());
    }
}
