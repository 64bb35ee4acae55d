package unnamed;

/**
 * An enum-like entry that only passes its name and two ints to FixedEnumBase.
 */
public final class TypedEnumEntry extends FixedEnumBase {
    public TypedEnumEntry(String str, int i, int i2) {
        super(str, i, i2);
    }
}
