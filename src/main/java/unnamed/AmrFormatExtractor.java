package unnamed;

import androidx.media3.extractor.amr.AmrExtractor;

/** AMR streams, parsed by media3's AmrExtractor. */
public final class AmrFormatExtractor extends ContainerExtractor {

    /**
     * All parsing goes to the wrapped media3 extractor instance.
     */
    public AmrFormatExtractor() {
        super(new AmrExtractor());
    }
}
