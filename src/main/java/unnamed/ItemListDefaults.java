package unnamed;

/**
 * The shared defaults of item lists.
 */
public final class ItemListDefaults {
    /**
     * Has no fields, so every instance is equivalent.
     */
    public ItemListDefaults() {
    }
}
