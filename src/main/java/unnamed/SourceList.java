package unnamed;

/** The player's list of media sources and the listener of their events. */
public final class SourceList {
    public final DrmKeysListener eventListener;

    /**
     * eventListener is fixed at construction and cannot be replaced.
     */
    public SourceList(DrmKeysListener eventListener) {
        this.eventListener = eventListener;
    }
}
