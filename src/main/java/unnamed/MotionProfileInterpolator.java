/*
 * Maps elapsed time to a position along a planned one-dimensional motion. setBase chooses one to
 * three stages, each with velocity changing linearly, and stores their durations, boundary
 * velocities and boundary distances. getInterpolation integrates the stage the input falls in,
 * then adds the distance to startValue, or subtracts it when reverse is set. getVelocity and
 * isFinished reuse the last input and output recorded by getInterpolation, so they reflect only
 * the most recent call, and setBase must run before any interpolation.
 */
package unnamed;

/**
 * Interpolator following a velocity profile of up to three stages: acceleration, cruise and
 * deceleration.
 */
public final class MotionProfileInterpolator implements VelocityInterpolator {
    /**
     * Stage counts stored in numberOfStages: COAST is one stage, CRUISE two with the second ending
     * at rest, and ACCEL_DEACCEL three.
     */
    private static final int CRUISE = 2;
    private static final int COAST = 1;
    private static final int ACCEL_DEACCEL = 3;
    public int numberOfStages;
    /**
     * Distance at the last getInterpolation call, before startValue and reverse are applied;
     * isFinished compares it with totalDistance.
     */
    public float lastOutput;
    public float lastInput;
    public float totalDistance;
    public float initialVelocity;
    public float peakVelocity;
    /**
     * peakVelocity is the velocity when the first stage ends and cruiseVelocity when the second
     * ends; two-stage plans set cruiseVelocity to 0, so their second stage brakes to rest.
     */
    public float cruiseVelocity;
    /**
     * Stage lengths in input units are accelEndTime, cruiseDuration and decelDuration;
     * accelDistance and cruiseEndDistance are the distances reached when the first and second
     * stages end.
     */
    public float decelDuration;
    public float accelEndTime;
    public float cruiseDuration;
    public float cruiseEndDistance;
    public float accelDistance;
    public float startValue;
    public boolean reverse;

    @Override
    public final float getInterpolation(float input) {
        float t = input;
        float v;

        if (t <= accelEndTime) {  // up
            // Velocity ramps linearly from initialVelocity to peakVelocity over accelEndTime, and
            // this is the integral of that ramp.
            v = initialVelocity * t + (peakVelocity - initialVelocity) * t * t / (2 * accelEndTime);
        } else {

            // One stage stops after the first stage, and two stop after the second. Only three
            // stages run all three.
            if (numberOfStages == 1) {
                v = accelDistance;
            } else {
                t -= accelEndTime;
                if (t < cruiseDuration) { // cruise
                    v = accelDistance + peakVelocity * t + (cruiseVelocity - peakVelocity) * t * t / (2 * cruiseDuration);
                } else {
                    if (numberOfStages == 2) {
                        v = cruiseEndDistance;
                    } else {
                        t -= cruiseDuration;
                        if (t <= decelDuration) {  // down
                            v = cruiseEndDistance + cruiseVelocity * t - cruiseVelocity * t * t / (2 * decelDuration);
                        } else {
                            v = totalDistance;
                        }
                    }
                }
            }
        }

        lastOutput = v;
        lastInput = input;
        // reverse affects only the returned value; lastOutput keeps the planned distance without
        // it.
        return reverse ? startValue - v : startValue + v;
    }

    @Override
    public final boolean isFinished() {
        // Both tests use the state left by the last getInterpolation call, each with a 1e-5
        // tolerance.
        return getVelocity() < 1.0e-5f && Math.abs(totalDistance - lastOutput) < 1.0e-5f;
    }

    @Override
    public final float getVelocity() {
        return (reverse ? -1 : +1) * getVelocity(lastInput);
    }

    /** Returns the velocity at time {@code t}. */
    public final float getVelocity(float t) {
        if (t <= accelEndTime) return (peakVelocity - initialVelocity) * t / accelEndTime + initialVelocity;
        if (numberOfStages == 1) return 0;
        t -= accelEndTime;
        if (t < cruiseDuration) return (cruiseVelocity - peakVelocity) * t / cruiseDuration + peakVelocity;
        if (numberOfStages == 2) return 0;
        t -= cruiseDuration;
        if (t < decelDuration) return cruiseVelocity - cruiseVelocity * t / decelDuration;
        return 0;
    }


    /**
     * Plans the motion from the initial velocity over the given distance, limited by the
     * acceleration, the maximum velocity and the maximum time.
     */
    public final void setBase(float initialVelocity, float totalDistance,
                              float accel, float maxVelocity, float maxTime) {
        this.totalDistance = totalDistance;

        // A zero start speed would divide by zero in 2 * totalDistance / initialVelocity and
        // distanceBeforeBrake / initialVelocity below.
        if (initialVelocity == 0.0) {
            initialVelocity = 0.0001f;
        }

        // tStop and dStop are the time and distance needed to brake from initialVelocity to rest
        // at accel.
        float tStop = initialVelocity / accel;
        float dStop = initialVelocity * tStop / 2; // distance to stop

        // Starting against the motion: stopDistance is negative, so vm equals sqrt(accel *
        // totalDistance + initialVelocity^2 / 2), the peak at which accelerating then braking at
        // accel ends exactly at totalDistance.
        if (initialVelocity < 0) {
            float timeToStop = -initialVelocity / accel;
            float stopDistance = timeToStop * initialVelocity / 2.0f;
            float vm = (float) Math.sqrt(accel * (totalDistance - stopDistance));
            if (vm < maxVelocity) {
                numberOfStages = CRUISE;
                this.initialVelocity = initialVelocity;
                this.peakVelocity = vm;
                cruiseVelocity = 0;
                accelEndTime = (vm - initialVelocity) / accel;
                cruiseDuration = vm / accel;
                accelDistance = (initialVelocity + vm) * accelEndTime / 2.0f;
                cruiseEndDistance = totalDistance;
                this.totalDistance = totalDistance;
            } else {
                // Capped at maxVelocity: the middle stage holds maxVelocity for whatever distance
                // the ramps up and down leave.
                numberOfStages = ACCEL_DEACCEL;
                this.initialVelocity = initialVelocity;
                this.peakVelocity = maxVelocity;
                cruiseVelocity = maxVelocity;
                accelEndTime = (maxVelocity - initialVelocity) / accel;
                decelDuration = maxVelocity / accel;
                float dUp = (initialVelocity + maxVelocity) * accelEndTime / 2.0f;
                float dDown = decelDuration * maxVelocity / 2.0f;
                cruiseDuration = ((totalDistance - dUp - dDown) / maxVelocity);
                accelDistance = dUp;
                cruiseEndDistance = totalDistance - dDown;
                this.totalDistance = totalDistance;
            }
        } else if (dStop >= totalDistance) {  // coast
            numberOfStages = COAST;
            this.initialVelocity = initialVelocity;
            this.peakVelocity = 0;
            accelEndTime = (2.0f * totalDistance) / initialVelocity;
            accelDistance = totalDistance;
        } else {
            float distanceBeforeBrake = totalDistance - dStop;
            float cruiseTime = distanceBeforeBrake / initialVelocity;
            // Constant speed then braking, when that fits within maxTime. Example: initialVelocity
            // 10, accel 2, totalDistance 45, maxTime 10 give dStop 25 and cruiseTime 20 / 10 = 2;
            // the total of 7 is under 10, so the first stage holds 10 and the second brakes over
            // 5.
            if ((cruiseTime + tStop < maxTime)) {
                numberOfStages = CRUISE;
                this.initialVelocity = initialVelocity;
                this.peakVelocity = initialVelocity;
                cruiseVelocity = 0;
                accelEndTime = cruiseTime;
                cruiseDuration = (tStop);
                accelDistance = distanceBeforeBrake;
                cruiseEndDistance = totalDistance;
            } else {

                // Otherwise accelerate to vm and then brake to rest; the distances (vm^2 - v0^2) /
                // (2 * accel) and vm^2 / (2 * accel) add up to totalDistance.
                float vm = (float) Math.sqrt((initialVelocity * initialVelocity) / 2.0f + accel * totalDistance);
                accelEndTime = (vm - initialVelocity) / accel;
                cruiseDuration = (vm) / accel;
                if (vm < maxVelocity) {
                    numberOfStages = CRUISE;
                    this.initialVelocity = initialVelocity;
                    this.peakVelocity = vm;
                    cruiseVelocity = 0;
                    accelDistance = (initialVelocity + vm) * accelEndTime / 2.0f;
                    cruiseEndDistance = totalDistance;
                } else {
                    numberOfStages = ACCEL_DEACCEL;
                    this.initialVelocity = initialVelocity;
                    this.peakVelocity = maxVelocity;
                    cruiseVelocity = maxVelocity;
                    accelEndTime = (maxVelocity - initialVelocity) / accel;
                    decelDuration = maxVelocity / accel;
                    float dUp = (initialVelocity + maxVelocity) * accelEndTime / 2.0f;
                    float dDown = decelDuration * maxVelocity / 2.0f;
                    cruiseDuration = ((totalDistance - dUp - dDown) / maxVelocity);
                    accelDistance = dUp;
                    cruiseEndDistance = totalDistance - dDown;
                    this.totalDistance = totalDistance;
                }
            }
        }
    }
}
