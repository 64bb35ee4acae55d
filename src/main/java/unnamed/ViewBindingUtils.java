package unnamed;

/**
 * Same lookup as ViewFinder, under the name the fragments use.
 */
public class ViewBindingUtils extends ViewFinder {
}
