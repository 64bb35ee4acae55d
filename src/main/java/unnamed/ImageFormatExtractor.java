package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.bmp.BmpExtractor;
import androidx.media3.extractor.jpeg.JpegExtractor;
import androidx.media3.extractor.png.PngExtractor;

/** Still images: kind 2 is JPEG, 1 is PNG and 0 is BMP, each parsed by its media3 extractor. */
public final class ImageFormatExtractor extends ContainerExtractor {

    public ImageFormatExtractor(int kind) {
        // create runs before the superclass constructor, since super must be the first statement.
        super(create(kind));
    }

    private static Extractor create(int kind) {
        switch (kind) {
            case 2:
                return new JpegExtractor();
            case 1:
                return new PngExtractor();
            case 0:
                return new BmpExtractor();
            default:
                // Any other kind fails at construction, before an extractor exists.
                throw new IllegalArgumentException("Unknown image kind " + kind);
        }
    }
}
