package unnamed;

/**
 * Makes the implementation of a registered component.
 */
public interface ComponentFactory {
}
