/*
 * A concrete FutureBase subclass that adds no members.
 */
package unnamed;

public final class DefaultImpl extends FutureBase {}
