package unnamed;

import androidx.media3.common.Format;

/** The formats of one track group, in track order. */
public final class FormatGroup {
    public final int length;
    public final Format[] formats;

    public FormatGroup(Format... formats) {
        this.formats = formats;
        // The given array is kept, not copied. length is fixed at construction.
        this.length = formats.length;
    }
}
