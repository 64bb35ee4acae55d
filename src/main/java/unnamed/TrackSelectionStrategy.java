/*
 * Builds video track candidates for one format group and marks which formats fit the viewport. The
 * limit is the explicit maxSize point or the viewport size from the parameters. From it, the
 * method finds the smallest pixel area among formats that nearly fill the bounds once scaled, and
 * it flags each format whose pixel count does not exceed that area.
 */
package unnamed;

import android.graphics.Point;

import androidx.media3.common.Format;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TrackSelectionStrategy implements TrackListFactory {
    public final TrackSelectionParams config;
    public final String mimeType;
    public final int[] groupSupports;
    public final Point maxSize;

    public TrackSelectionStrategy(TrackSelectionParams config, String mimeType, int[] groupSupports, Point maxSize) {
        this.config = config;
        this.mimeType = mimeType;
        this.groupSupports = groupSupports;
        this.maxSize = maxSize;
    }

    @Override
    public final List create(int groupIndex, FormatGroup group, int[] supports) {
        int groupSupport = groupSupports[groupIndex];
        // A non-null maxSize overrides the configured viewport dimensions.
        int maxAllowedWidth = maxSize != null ? maxSize.x : config.viewportWidth;
        int maxAllowedHeight = maxSize != null ? maxSize.y : config.viewportHeight;
        boolean orientationAgnostic = config.orientationMayChange;
        int maxVideoPixelsToRetain;
        // If either bound is Integer.MAX_VALUE, the viewport counts as unbounded and every format
        // will be flagged as within it.
        if (maxAllowedWidth != Integer.MAX_VALUE && maxAllowedHeight != Integer.MAX_VALUE) {
            maxVideoPixelsToRetain = Integer.MAX_VALUE;
            for (int i = 0; i < group.length; i++) {
                Format format = group.formats[i];
                int formatWidth = format.width;
                // Formats with a zero or negative width or height never set the limit.
                if (formatWidth > 0) {
                    int formatHeight = format.height;
                    if (formatHeight > 0) {
                        int boundWidth;
                        int boundHeight;
                        // Swap the bounds when the format and the viewport differ in orientation
                        if (orientationAgnostic && (formatWidth > formatHeight) != (maxAllowedWidth > maxAllowedHeight)) {
                            boundWidth = maxAllowedHeight;
                            boundHeight = maxAllowedWidth;
                        } else {
                            boundHeight = maxAllowedHeight;
                            boundWidth = maxAllowedWidth;
                        }
                        // Cross-multiplying compares aspect ratios without division, and a
                        // relatively wider format is fitted to the bound width. Example: 1280x720
                        // in 1920x1080 gives 1,382,400 on both sides, so the fitted size is 1920
                        // by ceil(1,382,400/1280) = 1080.
                        int scaledByHeight = formatWidth * boundHeight;
                        int scaledByWidth = formatHeight * boundWidth;
                        Point boundary;
                        if (scaledByHeight >= scaledByWidth) {
                            boundary = new Point(boundWidth, MathHelpers.divideRoundingUp(scaledByWidth, formatWidth));
                        } else {
                            boundary = new Point(MathHelpers.divideRoundingUp(scaledByHeight, formatHeight), boundHeight);
                        }
                        int pixels = formatWidth * formatHeight;
                        // A format qualifies when it reaches at least 98% of the fitted size in
                        // both dimensions. In a 1920x1080 viewport, 1920x1080 qualifies (1920 ≥
                        // 1881, 1080 ≥ 1058) and sets the limit to 2,073,600 pixels. 1280x720
                        // falls short but is still within that limit.
                        if (formatWidth >= (int) (boundary.x * 0.98F) && formatHeight >= (int) (boundary.y * 0.98F) && pixels < maxVideoPixelsToRetain) {
                            maxVideoPixelsToRetain = pixels;
                        }
                    }
                }
            }
        } else {
            maxVideoPixelsToRetain = Integer.MAX_VALUE;
        }

        ImmutableList.Builder listBuilder = ImmutableList.builder();
        for (int trackIdx = 0; trackIdx < group.length; trackIdx++) {
            int pixelCount = group.formats[trackIdx].getPixelCount();
            // Formats with an unknown pixel count are excluded once an area limit exists.
            boolean withinViewport = maxVideoPixelsToRetain == Integer.MAX_VALUE || pixelCount != Format.NO_VALUE && pixelCount <= maxVideoPixelsToRetain;
            // Every format in the group is returned; the flag only marks whether it fits.
            listBuilder.add(new VideoTrackCandidate(groupIndex, group, trackIdx, config, supports[trackIdx], mimeType, groupSupport, withinViewport));
        }
        return listBuilder.build();
    }
}
