/*
 * Runnable that delivers one DRM key event to the listener reached through the owner's sourceList,
 * passing the pair's first and second values as the two callback arguments; eventType chooses
 * which callback runs.
 */
package unnamed;

import android.util.Pair;

public final class EventDispatchTask implements Runnable {

    public final int eventType;
    public final Pair<Integer, PeriodId> args;
    public final EventForwarder owner;

    public EventDispatchTask(EventForwarder owner, Pair<Integer, PeriodId> args,
                             int eventType) {
        this.eventType = eventType;
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        switch (eventType) {
            case 0:
                owner.sourceList.eventListener.onDrmKeysLoaded(args.first, args.second);
                break;
            case 1:
                owner.sourceList.eventListener.onDrmKeysRestored(args.first, args.second);
                break;
            // Any type other than 0 or 1, negative values included, is reported as keys removed.
            default:
                owner.sourceList.eventListener.onDrmKeysRemoved(args.first, args.second);
                break;
        }
    }
}
