package unnamed;

/** Forwards the events of one media source to its source list's listener. */
public final class EventForwarder {
    /**
     * The source list whose listener gets the forwarded events.
     */
    public final SourceList sourceList;

    public EventForwarder(SourceList sourceList) {
        this.sourceList = sourceList;
    }
}
