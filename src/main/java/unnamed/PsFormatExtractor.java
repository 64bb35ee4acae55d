package unnamed;

import androidx.media3.extractor.ts.PsExtractor;

/** MPEG-PS streams, parsed by media3's PsExtractor. */
public final class PsFormatExtractor extends ContainerExtractor {

    /**
     * All parsing is left to the wrapped media3 PsExtractor instance.
     */
    public PsFormatExtractor() {
        super(new PsExtractor());
    }
}
