package unnamed;

/**
 * Something a holder can hold.
 */
public interface HoldableSource {
}
