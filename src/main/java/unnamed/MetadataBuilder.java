package unnamed;

import androidx.media3.common.MediaMetadata;

/** Collects metadata frames into a media3 MediaMetadata.Builder. */
public final class MetadataBuilder {
    public final MediaMetadata.Builder builder;

    public MetadataBuilder(MediaMetadata.Builder builder) {
        this.builder = builder;
    }

    /** Sets the artwork unless artwork of a preferred picture type is already set. */
    public void setPicture(int pictureType, byte[] data) {
        // media3 takes the arguments the other way round: data first, then picture type.
        builder.maybeSetArtworkData(data, pictureType);
    }
}
