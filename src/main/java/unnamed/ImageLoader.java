/*
 * Volley's ImageLoader, built from a request queue and a bitmap cache, with no behaviour changed.
 */
package unnamed;

/**
 * The app's Volley image loader.
 */
public final class ImageLoader extends com.android.volley.toolbox.ImageLoader {
    public ImageLoader(com.android.volley.RequestQueue queue, com.android.volley.toolbox.ImageLoader.ImageCache cache) {
        super(queue, cache);
    }
}
