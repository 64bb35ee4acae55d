package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** A built custom-tab launch: the view intent and the start animation options (may be null). */
public final class TabLaunchRequest {
    public final Intent intent;
    /**
     * Null when no start animation was set.
     */
    public final Bundle startAnimationBundle;

    public TabLaunchRequest(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
