/*
 * Builds media3's FragmentedMp4Extractor from a parser factory, flags, an optional timestamp
 * adjuster and closed-caption formats, and relies on ContainerExtractor for every call.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import java.util.List;

/** Fragmented MP4, parsed by media3's FragmentedMp4Extractor (the adjuster may be null). */
public final class FragmentedMp4FormatExtractor extends ContainerExtractor {

    public FragmentedMp4FormatExtractor(ParserFactory parserFactory, int flags,
                                        TimestampOffsetAdjuster timestampAdjuster,
                                        List<Format> closedCaptionFormats) {
        // Only the adjuster's inner object is passed on, and null is passed when there is no
        // adjuster.
        super(new FragmentedMp4Extractor(parserFactory, flags,
                timestampAdjuster == null ? null : timestampAdjuster.adjuster,
                /* sideloadedTrack= */ null, closedCaptionFormats,
                /* additionalEmsgTrackOutput= */ null));
    }
}
