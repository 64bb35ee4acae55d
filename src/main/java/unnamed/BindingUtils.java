package unnamed;

/**
 * Same lookup as ViewFinder, under the name the category fragments use.
 */
public class BindingUtils extends ViewFinder {
}
