package unnamed;

import java.util.List;

/**
 * The result of an ImageAnalyzer: its swatches, the most common colour first.
 */
public final class ColorAnalysis {
    public final List<ColorSwatch> swatches;

    /**
     * The list is stored as given; the caller supplies it already sorted.
     */
    public ColorAnalysis(List<ColorSwatch> swatches) {
        this.swatches = swatches;
    }
}
