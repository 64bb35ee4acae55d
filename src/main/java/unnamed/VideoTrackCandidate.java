/*
 * Immutable record of one video track in a format group: its indices, format, support levels and
 * viewport fit, for a track selector to compare.
 */
package unnamed;

import androidx.media3.common.Format;

/** One video track offered for selection, with its support and whether it fits the viewport. */
public final class VideoTrackCandidate {
    public final int groupIndex;
    public final FormatGroup group;
    public final int trackIndex;
    public final Format format;
    public final TrackSelectionParams parameters;
    public final int formatSupport;
    public final String mimeType;
    public final int groupSupport;
    /**
     * Computed by the caller; this class does not check the format against the parameters.
     */
    public final boolean isWithinMaxConstraints;

    public VideoTrackCandidate(int groupIndex, FormatGroup group, int trackIndex,
                               TrackSelectionParams parameters, int formatSupport, String mimeType,
                               int groupSupport, boolean isWithinMaxConstraints) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // The format is read from the group at trackIndex, so trackIndex must lie inside
        // group.formats or construction throws ArrayIndexOutOfBoundsException.
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.mimeType = mimeType;
        this.groupSupport = groupSupport;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
