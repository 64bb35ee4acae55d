package unnamed;

/**
 * Base of the timestamped records.
 */
public class TimedBase {
}
