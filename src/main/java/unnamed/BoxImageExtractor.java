package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.avif.AvifExtractor;
import androidx.media3.extractor.heif.HeifExtractor;
import androidx.media3.extractor.webp.WebpExtractor;

/** Container images: kind 2 is WebP, 1 is HEIF and 0 is AVIF, each parsed by its media3 extractor. */
public final class BoxImageExtractor extends ContainerExtractor {

    public BoxImageExtractor(int kind) {
        super(create(kind));
    }

    /**
     * Maps the kind to its media3 extractor. Any kind outside 0 to 2 makes the constructor throw
     * IllegalArgumentException.
     */
    private static Extractor create(int kind) {
        switch (kind) {
            case 2:
                return new WebpExtractor();
            case 1:
                return new HeifExtractor();
            case 0:
                return new AvifExtractor();
            default:
                throw new IllegalArgumentException("Unknown image kind " + kind);
        }
    }
}
