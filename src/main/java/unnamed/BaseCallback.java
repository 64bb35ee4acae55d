package unnamed;

/** Base of the player's callback interfaces. */
public interface BaseCallback {
}
