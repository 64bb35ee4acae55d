package unnamed;

/**
 * Makes room in a builder before a write.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void ensureCapacity(LongArrayBuilder builder) {
        // Guarantees room for one more entry at position.
        builder.ensureCapacity(builder.position + 1);
    }
}
