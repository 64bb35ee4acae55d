package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * The setting for NowPlayingController's enrichment services (iTunes Search, Last.FM, Genius,
 * Lyrics.ovh). When the system property "radio.api.url" is set (runs and tests point it at the
 * local stand-in server), a request to one of their hosts goes to
 * {@code <radio.api.url><host>/<path>?<query>} instead; without the property every request passes
 * through unchanged.
 */
public final class OutsideServiceInterceptor implements Interceptor {

    /**
     * Hosts must match exactly; a subdomain or any other host passes through unchanged.
     */
    static final List<String> HOSTS = Arrays.asList(
            "itunes.apple.com", "ws.audioscrobbler.com", "api.genius.com", "api.lyrics.ovh");

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so changing the property takes effect without rebuilding the
        // client.
        String base = System.getProperty(ApiConfig.PROPERTY);
        HttpUrl url = request.url();
        if (base == null || base.isEmpty() || !HOSTS.contains(url.host())) {
            return chain.proceed(request);
        }
        String query = url.encodedQuery();
        // A missing trailing slash is added to base. The original host becomes the first path
        // segment, the query stays encoded, and the original scheme and port are dropped.
        HttpUrl local = HttpUrl.parse((base.endsWith("/") ? base : base + "/") + url.host()
                + url.encodedPath() + (query == null ? "" : "?" + query));
        if (local == null) {
            // Never falls back to the outside host while the setting asks for the local one.
            Timber.tag("OutsideService").w("Bad %s: %s", ApiConfig.PROPERTY, base);
            throw new IOException("Bad " + ApiConfig.PROPERTY + ": " + base);
        }
        // Method, headers and body of the original request are kept; only the URL changes.
        return chain.proceed(request.newBuilder().url(local).build());
    }
}
