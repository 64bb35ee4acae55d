/*
 * TimedBase subclass adding one mutable timestamp field that starts at 0.
 */
package unnamed;

public final class TimestampRecord extends TimedBase {
    public long timestamp;
}
