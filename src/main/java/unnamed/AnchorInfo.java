package unnamed;

/**
 * Where a child is anchored inside its container.
 */
public final class AnchorInfo {
}
