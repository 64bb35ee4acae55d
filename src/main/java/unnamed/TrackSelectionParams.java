package unnamed;

/** The viewport a video track selection must fit. */
public final class TrackSelectionParams {
    public final int viewportWidth;
    public final int viewportHeight;
    /** True when the viewport may be rotated, so its bounds may be swapped. */
    public final boolean orientationMayChange;

    public TrackSelectionParams(int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.orientationMayChange = orientationMayChange;
    }
}
