package unnamed;

/**
 * What is known of the song on air. Every text is non-null ("" when unknown).
 */
public final class SongInfo {
    public String title = "";
    public String artist = "";
    public String album = "";
    public String genre = "";
    public String year = "";
    public String lyrics = "";
    public String artworkUrl = "";
    public String albumArtUrl = "";
    public boolean enriched;

    /**
     * Title and artist are both known.
     */
    public final boolean isComplete() {
        // The null checks cover fields set to null later, since every field is public.
        return title != null && !title.isEmpty() && artist != null && !artist.isEmpty();
    }

    public final boolean isIncomplete() {
        return !isComplete();
    }

    /**
     * Same title and artist as the other info.
     */
    public final boolean isSameSong(SongInfo other) {
        // Exact, case-sensitive comparison. A null other gives false; a null title or artist in
        // this info throws.
        return other != null && title.equals(other.title) && artist.equals(other.artist);
    }
}
