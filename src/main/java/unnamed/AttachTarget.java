package unnamed;

/**
 * A drawable the toolbar delegate can show as navigation icon.
 */
public interface AttachTarget {
}
