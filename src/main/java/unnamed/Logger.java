/*
 * Creates a Volley request queue that caches responses on disk in a volley folder under the app
 * cache directory and sends requests through HurlStack, starting its dispatchers before returning
 * it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds and starts the app's Volley request queue.
 */
public final class Logger {
    private Logger() {
    }

    public static RequestQueue createRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
