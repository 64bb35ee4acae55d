package unnamed;

import androidx.media3.extractor.mp3.Mp3Extractor;

/** MP3 streams, parsed by media3's Mp3Extractor. */
public final class Mp3FormatExtractor extends ContainerExtractor {

    public Mp3FormatExtractor() {
        // Default flags; unlike the other formats, none are passed in.
        super(new Mp3Extractor());
    }
}
