/*
 * Supplies the scroll direction vector toward a given target position.
 */
package unnamed;

import android.graphics.PointF;

public interface ScrollVectorProvider {
    PointF computeScrollVectorForPosition(int targetPosition);
}
