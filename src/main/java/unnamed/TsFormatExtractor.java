/*
 * Adapts media3's TsExtractor to the app's container extractor base, passing on the caller's mode,
 * flags, factories and the adjuster held in the wrapper.
 */
package unnamed;

import androidx.media3.extractor.ts.TsExtractor;

/** MPEG-TS, parsed by media3's TsExtractor with the default timestamp search window. */
public final class TsFormatExtractor extends ContainerExtractor {

    public TsFormatExtractor(int mode, int flags, ParserFactory parserFactory,
                             TimestampOffsetAdjuster timestampAdjuster,
                             PayloadReaderFactory payloadReaderFactory) {
        // The wrapper is unwrapped here because TsExtractor takes the media3 TimestampAdjuster
        // itself.
        super(new TsExtractor(mode, flags, parserFactory, timestampAdjuster.adjuster,
                payloadReaderFactory, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES));
    }
}
