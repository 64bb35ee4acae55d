package unnamed;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;

import java.util.HashSet;

/**
 * Volley queue that also keeps the app's own requests in a readable set until they finish.
 */
public final class RequestQueue extends com.android.volley.RequestQueue {
    public final HashSet<TaggedStringRequest> currentRequests = new HashSet<>();

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
        // Removes finished requests, so the set holds only queued or running ones.
        addRequestEventListener((request, event) -> {
            if (event == RequestEvent.REQUEST_FINISHED && request instanceof TaggedStringRequest) {
                // The listener may fire on Volley's worker threads while add runs on the caller's
                // thread, hence the shared lock.
                synchronized (currentRequests) {
                    currentRequests.remove(request);
                }
            }
        });
    }

    @Override
    public <T> Request<T> add(Request<T> request) {
        if (request instanceof TaggedStringRequest) {
            synchronized (currentRequests) {
                currentRequests.add((TaggedStringRequest) request);
            }
        }
        return super.add(request);
    }

    /**
     * True while a request with this exact tag (same instance) is queued or running.
     */
    public final boolean hasPending(Object tag) {
        synchronized (currentRequests) {
            for (TaggedStringRequest request : currentRequests) {
                // Matches by identity, not equals. A cancelled request still in the set counts as
                // not pending.
                if (request.tag == tag && !request.isCanceled()) {
                    return true;
                }
            }
        }
        return false;
    }
}
