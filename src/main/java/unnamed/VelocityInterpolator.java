package unnamed;

/**
 * A time interpolator that also reports its current velocity and when it has come to rest.
 */
public interface VelocityInterpolator {
    /**
     * Maps an input fraction to an animated fraction, as a TimeInterpolator does.
     */
    float getInterpolation(float input);

    boolean isFinished();

    float getVelocity();
}
