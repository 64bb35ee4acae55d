package unnamed;

/** What a PositionInfo's index and time refer to. */
public interface PositionSource {
}
