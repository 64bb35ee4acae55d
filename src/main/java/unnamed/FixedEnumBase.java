package unnamed;

/**
 * An enum-like constant: its name, its position and the int value it stands for.
 */
public class FixedEnumBase {
    public final String name;
    /**
     * ordinal is the position among the constants, and value can differ from it.
     */
    public final int ordinal;
    public final int value;

    public FixedEnumBase(String name, int ordinal, int value) {
        this.name = name;
        this.ordinal = ordinal;
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints the name, not the value.
        return this.name;
    }
}
