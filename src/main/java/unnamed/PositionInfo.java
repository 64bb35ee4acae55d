/*
 * Immutable holder pairing a position source with an index and a time in microseconds.
 */
package unnamed;

public final class PositionInfo {
    public final PositionSource source;
    public final int index;
    public final long timeUs;

    public PositionInfo(
            PositionSource source, int index, long timeUs) {
        this.source = source;
        this.index = index;
        this.timeUs = timeUs;
    }
}
