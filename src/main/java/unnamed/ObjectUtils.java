package unnamed;

/**
 * The equality helper under its other name.
 */
public final class ObjectUtils extends KotlinChecks {
    /**
     * Private, so the class is used only through its inherited static members.
     */
    private ObjectUtils() {
    }
}
