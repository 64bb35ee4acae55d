package unnamed;

/** An event delivered to one listener. */
public interface ListenerEvent {
    /**
     * The listener arrives as Object, so implementations cast it themselves.
     */
    void invoke(Object listener);
}
