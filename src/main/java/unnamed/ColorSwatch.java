package unnamed;

/**
 * One colour of an image and how many of the sampled pixels have it.
 */
public final class ColorSwatch {
    public final int color;
    public final int population;

    /**
     * Both values are stored as given, with no range check.
     */
    public ColorSwatch(int color, int population) {
        this.color = color;
        this.population = population;
    }
}
