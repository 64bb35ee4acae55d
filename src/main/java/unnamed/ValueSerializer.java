package unnamed;

/**
 * The serializer under its other name.
 */
public interface ValueSerializer extends Serializer {
}
