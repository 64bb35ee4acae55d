/*
 * Holds one embedded picture from tagged metadata (MIME type, description, numeric picture type
 * and raw bytes) under the frame id "APIC". Rendering passes only the type and the bytes to a
 * MetadataBuilder.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ApicFrame extends MetadataFrame {
    public final String description;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public void render(MetadataBuilder metadataBuilder) {
        byte[] data = this.pictureData;
        metadataBuilder.setPicture(this.pictureType, data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ApicFrame.class != obj.getClass()) {
            return false;
        }
        ApicFrame apicFrame = (ApicFrame) obj;
        // Byte arrays are compared by content, so two frames holding equal copies of the same
        // image are equal.
        if (this.pictureType != apicFrame.pictureType || !Objects.equals(this.mimeType, apicFrame.mimeType) || !Objects.equals(this.description, apicFrame.description) || !Arrays.equals(this.pictureData, apicFrame.pictureData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: type 3 with null strings and null bytes gives ((530*31)*31)*31 = 15789230, plus
        // Arrays.hashCode(null), which is 0.
        return Arrays.hashCode(this.pictureData) + (((((527 + this.pictureType) * 31) + (this.mimeType != null ? this.mimeType.hashCode() : 0)) * 31) + (this.description != null ? this.description.hashCode() : 0)) * 31;
    }

    @Override
    public String toString() {
        // The picture bytes are left out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
