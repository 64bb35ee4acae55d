/*
 * Builds a colour palette from a bitmap by sampling, quantizing and counting its pixels, then
 * returns the counts as a ColorAnalysis. Any exception is logged, and whatever swatches were
 * gathered before it are returned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Finds the main colours of a bitmap: pixels are sampled on a grid, reduced to 5 bits per channel
 * and counted; the maxColorCount most common colours become the swatches.
 */
public final class ImageAnalyzer {
    /**
     * The target number of sampled pixels; the grid step is chosen so that roughly this many are
     * read.
     */
    private static final int SAMPLE_AREA = 112 * 112;

    public final Bitmap bitmap;
    public int maxColorCount = 16;

    public ImageAnalyzer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final ColorAnalysis analyze() {
        List<ColorSwatch> swatches = new ArrayList<>();
        try {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            // The step is the ceiling of sqrt(pixels / SAMPLE_AREA), at least 1. For a 1000×1000
            // bitmap this is sqrt(1000000 / 12544) ≈ 8.93, so every 9th pixel in each direction is
            // read.
            int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) width * height / SAMPLE_AREA)));
            // One counter for each 15-bit colour, with 32 levels for each of red, green and blue.
            int[] counts = new int[1 << 15];
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int pixel = this.bitmap.getPixel(x, y);
                    // Pixels with alpha below 128 are not counted.
                    if (Color.alpha(pixel) < 128) {
                        continue;
                    }
                    // Keeps the top 5 bits of each channel, so red 200 (11001000) becomes 25.
                    int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
                    counts[key]++;
                }
            }
            for (int key = 0; key < counts.length; key++) {
                if (counts[key] > 0) {
                    int r = ((key >> 10) & 31) << 3;
                    int g = ((key >> 5) & 31) << 3;
                    int b = (key & 31) << 3;
                    // Expands each 5-bit channel back to 8 bits by repeating its top bits in the
                    // low 3 bits, so 31 maps to 255 and 0 to 0. Red 25 becomes 200 | 6 = 206.
                    swatches.add(new ColorSwatch(Color.rgb(r | (r >> 5), g | (g >> 5), b | (b >> 5)), counts[key]));
                }
            }
            // Puts the most common colours first; equal counts keep key order because the sort is
            // stable.
            Collections.sort(swatches, (a, b) -> Integer.compare(b.population, a.population));
            if (swatches.size() > this.maxColorCount) {
                swatches = new ArrayList<>(swatches.subList(0, Math.max(0, this.maxColorCount)));
            }
        } catch (Exception e) {
            Timber.tag("ImageAnalyzer").w(e, "analyze failed");
        }
        return new ColorAnalysis(swatches);
    }
}
