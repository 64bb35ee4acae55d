package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class NetworkMonitor {
    public static final OptionalExtractorLoader PRIMARY_FACTORY = new OptionalExtractorLoader(new ConstructorLookup(15));
    public static final OptionalExtractorLoader SECONDARY_FACTORY = new OptionalExtractorLoader(new ConstructorLookup(16));
    public final ParserFactory bridge = new ParserFactory(22);

    /**
     * Order in which extractor ids are tried. Id 13 is not listed, and addExtractors adds nothing
     * for it.
     */
    public static final int[] DEFAULT_ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    public ImmutableList cachedLayers;

    public final void addExtractors(int i, ArrayList arrayList) {
        switch (i) {
            case 0:
                arrayList.add(new Ac3FormatExtractor());
                break;
            case 1:
                arrayList.add(new Ac4FormatExtractor());
                break;
            case 2:
                arrayList.add(new AdtsFormatExtractor());
                break;
            case 3:
                arrayList.add(new AmrFormatExtractor());
                break;
            case 4:
                // Uses the optionally loaded implementation when one is available, and falls back
                // to the built-in FLAC extractor otherwise.
                ContainerExtractor primary = PRIMARY_FACTORY.load(0);
                if (primary == null) {
                    primary = new FlacFormatExtractor();
                }
                arrayList.add(primary);
                break;
            case 5:
                arrayList.add(new FlvFormatExtractor());
                break;
            case 6:
                arrayList.add(new MatroskaFormatExtractor(this.bridge, 0));
                break;
            case 7:
                arrayList.add(new Mp3FormatExtractor());
                break;
            case 8:
                // Id 8 adds two extractors, fragmented MP4 before plain MP4, so the list can grow
                // by more than one per id.
                arrayList.add(new FragmentedMp4FormatExtractor(this.bridge, 0, null, ImmutableList.of()));
                arrayList.add(new Mp4FormatExtractor(this.bridge, 0));
                break;
            case 9:
                arrayList.add(new OggFormatExtractor());
                break;
            case 10:
                arrayList.add(new PsFormatExtractor());
                break;
            case 11:
                // Created once and then shared by every TS extractor this instance builds.
                if (this.cachedLayers == null) {
                    this.cachedLayers = ImmutableList.of();
                }
                arrayList.add(
                        new TsFormatExtractor(1, 0, this.bridge, new TimestampOffsetAdjuster(0L), new PayloadReaderFactory(0, this.cachedLayers)));
                break;
            case 12:
                WavFormatExtractor wavExtractor = new WavFormatExtractor();
                wavExtractor.state = 0;
                wavExtractor.sampleDataSize = -1L;
                wavExtractor.dataStartPosition = -1;
                wavExtractor.dataEndPosition = -1L;
                arrayList.add(wavExtractor);
                break;
            case 14:
                arrayList.add(new ImageFormatExtractor(2));
                break;
            case 15:
                // When the optional secondary extractor cannot be loaded, nothing is added for
                // this id.
                ContainerExtractor secondary = SECONDARY_FACTORY.load();
                if (secondary != null) {
                    arrayList.add(secondary);
                }
                break;
            case 16:
                arrayList.add(new AviFormatExtractor(this.bridge));
                break;
            case 17:
                arrayList.add(new ImageFormatExtractor(1));
                break;
            case 18:
                arrayList.add(new BoxImageExtractor(2));
                break;
            case 19:
                arrayList.add(new ImageFormatExtractor(0));
                break;
            case 20:
                arrayList.add(new BoxImageExtractor(1));
                break;
            case 21:
                arrayList.add(new BoxImageExtractor(0));
                break;
            default:
                break;
        }
    }
}
