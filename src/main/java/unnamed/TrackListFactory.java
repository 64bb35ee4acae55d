package unnamed;

import java.util.List;

/** Builds the candidate track list of one track group. */
public interface TrackListFactory {
    /**
     * Returns an untyped list. The element type is up to the implementation.
     */
    List create(int groupIndex, FormatGroup group, int[] supports);
}
