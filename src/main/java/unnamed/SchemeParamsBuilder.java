package unnamed;

/** Colour-scheme parameters of a custom tab; none are set, so they add nothing to the intent. */
public final class SchemeParamsBuilder {
    public final int kind;

    /**
     * kind is only stored; it sets no colour parameter.
     */
    public SchemeParamsBuilder(int kind) {
        this.kind = kind;
    }
}
