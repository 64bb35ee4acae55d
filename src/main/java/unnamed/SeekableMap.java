package unnamed;

import androidx.media3.extractor.SeekMap;

/** A seek map that can also turn a byte position into a time. */
public interface SeekableMap extends SeekMap, SeekMapInfo {
    /**
     * Maps a byte position in the stream to a media time in microseconds.
     */
    long getTimeUs(long position);

    /** Where the data ends, or -1 when unknown. */
    long getDataEndPosition();

    /** The average bitrate, or C.RATE_UNSET_INT when unknown. */
    int getBitrate();
}
