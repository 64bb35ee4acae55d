package unnamed;

/** An ID3 frame: its four-letter id and what it adds to the media metadata. */
public abstract class MetadataFrame {
    /**
     * Not validated; any string is accepted.
     */
    public final String id;

    public MetadataFrame(String id) {
        this.id = id;
    }

    public abstract void render(MetadataBuilder metadataBuilder);
}
