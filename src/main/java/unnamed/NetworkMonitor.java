/*
 * Builds media container extractors for numeric file-type ids. addExtractorsForFileType appends
 * zero, one or two extractors for a given id to a list the caller owns. The static loaders for
 * FLAC and MIDI may return null, and the code handles that by falling back or skipping. One
 * subtitle parser factory and a lazily set TS subtitle format list are shared by the extractors
 * that take them.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class NetworkMonitor {
    /**
     * Loaders for optional extension extractors; each caller below checks their result for null.
     */
    public static final OptionalExtractorLoader FLAC_EXTENSION_LOADER = new OptionalExtractorLoader(new ConstructorLookup(15));
    public static final OptionalExtractorLoader MIDI_EXTENSION_LOADER = new OptionalExtractorLoader(new ConstructorLookup(16));
    /**
     * One instance is passed to every Matroska, MP4, fragmented MP4, TS and AVI extractor this
     * monitor creates.
     */
    public final ParserFactory subtitleParserFactory = new ParserFactory(22);

    /**
     * Order in which extractor ids are tried. Id 13 is not listed, and addExtractorsForFileType adds
     * nothing for it.
     */
    public static final int[] DEFAULT_EXTRACTOR_ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    /**
     * Null until id 11 is first requested, then set to an empty list and reused by later TS
     * extractors.
     */
    public ImmutableList tsSubtitleFormats;

    /**
     * Adds to the list and never clears it, so calling this for each id in DEFAULT_EXTRACTOR_ORDER
     * builds one combined list; ids with no case add nothing.
     */
    public final void addExtractorsForFileType(int fileType, ArrayList extractors) {
        switch (fileType) {
            case 0:
                extractors.add(new Ac3FormatExtractor());
                break;
            case 1:
                extractors.add(new Ac4FormatExtractor());
                break;
            case 2:
                extractors.add(new AdtsFormatExtractor());
                break;
            case 3:
                extractors.add(new AmrFormatExtractor());
                break;
            case 4:
                // The extension extractor is preferred, and the built-in FLAC extractor is used
                // when the loader returns null.
                ContainerExtractor flacExtractor = FLAC_EXTENSION_LOADER.load(0);
                if (flacExtractor == null) {
                    flacExtractor = new FlacFormatExtractor();
                }
                extractors.add(flacExtractor);
                break;
            case 5:
                extractors.add(new FlvFormatExtractor());
                break;
            case 6:
                extractors.add(new MatroskaFormatExtractor(this.subtitleParserFactory, 0));
                break;
            case 7:
                extractors.add(new Mp3FormatExtractor());
                break;
            case 8:
                // Id 8 adds two entries, fragmented MP4 first and then plain MP4.
                extractors.add(new FragmentedMp4FormatExtractor(this.subtitleParserFactory, 0, null, ImmutableList.of()));
                extractors.add(new Mp4FormatExtractor(this.subtitleParserFactory, 0));
                break;
            case 9:
                extractors.add(new OggFormatExtractor());
                break;
            case 10:
                extractors.add(new PsFormatExtractor());
                break;
            case 11:
                if (this.tsSubtitleFormats == null) {
                    this.tsSubtitleFormats = ImmutableList.of();
                }
                extractors.add(
                        new TsFormatExtractor(1, 0, this.subtitleParserFactory, new TimestampOffsetAdjuster(0L), new PayloadReaderFactory(0, this.tsSubtitleFormats)));
                break;
            case 12:
                WavFormatExtractor wavExtractor = new WavFormatExtractor();
                // Fields are set before the extractor is added: state 0 and -1 for the sample data
                // size and the data start and end positions.
                wavExtractor.state = 0;
                wavExtractor.sampleDataSize = -1L;
                wavExtractor.dataStartPosition = -1;
                wavExtractor.dataEndPosition = -1L;
                extractors.add(wavExtractor);
                break;
            case 14:
                // Ids 14, 17 and 19 build ImageFormatExtractor with 2, 1 and 0; ids 18, 20 and 21
                // build BoxImageExtractor with 2, 1 and 0.
                extractors.add(new ImageFormatExtractor(2));
                break;
            case 15:
                // When the optional MIDI extractor cannot be loaded, nothing is added for
                // this id.
                ContainerExtractor midiExtractor = MIDI_EXTENSION_LOADER.load();
                if (midiExtractor != null) {
                    extractors.add(midiExtractor);
                }
                break;
            case 16:
                extractors.add(new AviFormatExtractor(this.subtitleParserFactory));
                break;
            case 17:
                extractors.add(new ImageFormatExtractor(1));
                break;
            case 18:
                extractors.add(new BoxImageExtractor(2));
                break;
            case 19:
                extractors.add(new ImageFormatExtractor(0));
                break;
            case 20:
                extractors.add(new BoxImageExtractor(1));
                break;
            case 21:
                extractors.add(new BoxImageExtractor(0));
                break;
            default:
                break;
        }
    }
}
