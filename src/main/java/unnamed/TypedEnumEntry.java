/*
 * Concrete FixedEnumBase entry that passes its name, ordinal and int value unchanged to the base
 * constructor.
 */
package unnamed;

public final class TypedEnumEntry extends FixedEnumBase {
    public TypedEnumEntry(String name, int ordinal, int value) {
        super(name, ordinal, value);
    }
}
