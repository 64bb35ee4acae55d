package unnamed;

/**
 * Turns raw bytes into the data of a resource.
 */
public interface DataDecoder {
    /**
     * The class of the objects that decode returns.
     */
    Class getDataClass();

    Object decode(byte[] bytes);
}
