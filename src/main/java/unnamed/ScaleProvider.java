package unnamed;

/**
 * Source of the font scale of a measure scope.
 */
public interface ScaleProvider {
}
