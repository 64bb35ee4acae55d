package unnamed;

import androidx.media3.extractor.TrackOutput;

/** Writes samples to a media3 track output. */
public final class SampleOutput {
    public final TrackOutput trackOutput;

    public SampleOutput(TrackOutput trackOutput) {
        this.trackOutput = trackOutput;
    }

    /** Writes the next length bytes of data as sample data. */
    public void sampleData(int length, ParsableBytes data) {
        // Hands length bytes of the wrapped data to the track, which reads them from the data's
        // current position.
        trackOutput.sampleData(data.data, length);
    }

    /**
     * offset counts the bytes written after the end of this sample.
     */
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
