package unnamed;

/** Receives the tracks and the seek map an extractor finds. */
public interface ExtractorSink {
    void markAllFinished();

    /**
     * id names the track within the extractor, and type is its track type.
     */
    TrackSink createTrack(int id, int type);

    void setSeekMap(SeekMapInfo seekMap);
}
