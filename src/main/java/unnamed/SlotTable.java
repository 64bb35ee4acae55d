package unnamed;

/**
 * Flat storage of int and object slots.
 */
public final class SlotTable {
    /**
     * Both arrays start empty rather than null, so length checks work before any growth.
     */
    public int[] intSlots = new int[0];
    public Object[] objectSlots = new Object[0];
}
