package unnamed;

import androidx.media3.extractor.wav.WavExtractor;

/**
 * WAV streams, parsed by media3's WavExtractor. The public fields hold the start state the
 * extractor list writes (state 0, sizes and positions unset).
 */
public final class WavFormatExtractor extends ContainerExtractor {
    public int state;
    public long sampleDataSize;
    public long dataStartPosition;
    public long dataEndPosition;

    public WavFormatExtractor() {
        // All parsing goes to the wrapped WavExtractor. Nothing in this class reads the public
        // fields.
        super(new WavExtractor());
    }
}
