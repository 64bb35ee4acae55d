/*
 * Passes transport-stream payload reader creation to a media3 DefaultTsPayloadReaderFactory built
 * from the given flags and closed-caption formats. Both methods return whatever the delegate
 * returns.
 */
package unnamed;

import android.util.SparseArray;

import androidx.media3.common.Format;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.util.List;

/** Creates the readers of the elementary streams in a transport stream (media3's defaults). */
public final class PayloadReaderFactory implements TsPayloadReader.Factory {
    private final DefaultTsPayloadReaderFactory delegate;

    /**
     * The flags and caption formats are passed to the delegate as given; their meaning is defined
     * there.
     */
    public PayloadReaderFactory(int flags, List<Format> closedCaptionFormats) {
        this.delegate = new DefaultTsPayloadReaderFactory(flags, closedCaptionFormats);
    }

    @Override
    public SparseArray<TsPayloadReader> createInitialPayloadReaders() {
        return delegate.createInitialPayloadReaders();
    }

    @Override
    public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
        // Called for each elementary stream. The delegate may return null for stream types it does
        // not handle.
        return delegate.createPayloadReader(streamType, esInfo);
    }
}
