package unnamed;

/**
 * The encoder under its other name.
 */
public interface ValueEncoder extends Encoder {
}
