/*
 * Sends a DRM license POST through a media3 data source and reads the whole reply. Each attempt
 * opens a fresh stream over one shared StatsDataSource. A 307 or 308 answer with a Location header
 * swaps the URI and loops. Every other error leaves the loop and is rewrapped with the stats
 * gathered so far.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import com.google.common.io.ByteStreams;

import java.util.List;
import java.util.Map;

public final class LicenseRequests {
    private static final int MAX_MANUAL_REDIRECTS = 5;

    private LicenseRequests() {
    }

    /**
     * POSTs body (none when null) with the given headers to url through dataSource and returns the
     * whole response. Redirects with status 307 or 308 are followed up to five times; any failure
     * is wrapped in a MediaDrmCallbackException.
     */
    public static byte[] executePost(DataSource dataSource, String url, byte[] body,
                                     Map<String, String> headers) throws MediaDrmCallbackException {
        // Wrapping once keeps the last URI, headers and byte count across all redirect attempts
        // for the error report.
        StatsDataSource statsDataSource = new StatsDataSource(dataSource);
        DataSpec dataSpec = new DataSpec.Builder()
                .setUri(url)
                .setHttpRequestHeaders(headers)
                .setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(body)
                .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                .build();
        // Kept so the error names the first request even after redirects have changed dataSpec.
        DataSpec originalDataSpec = dataSpec;
        int redirectCount = 0;
        try {
            while (true) {
                DataSourceInputStream inputStream = new DataSourceInputStream(statsDataSource, dataSpec);
                try {
                    return ByteStreams.toByteArray(inputStream);
                } catch (HttpDataSource.InvalidResponseCodeException e) {
                    // Null means give up: the status is not 307 or 308, five redirects were
                    // already followed, or there is no Location; e.g. a sixth 307 arrives with
                    // redirectCount 5 and is rethrown.
                    String redirectUrl = getRedirectUrl(e, redirectCount);
                    if (redirectUrl == null) {
                        throw e;
                    }
                    redirectCount++;
                    dataSpec = dataSpec.buildUpon().setUri(redirectUrl).build();
                } finally {
                    // Runs after each attempt, so a redirected or successful stream is closed
                    // before the next loop or the return.
                    Util.closeQuietly(inputStream);
                }
            }
        } catch (Exception e) {
            // Falls back to the requested url when no connection was ever opened.
            Uri lastUri = statsDataSource.getLastOpenedUri();
            throw new MediaDrmCallbackException(
                    originalDataSpec,
                    lastUri != null ? lastUri : Uri.parse(url),
                    statsDataSource.getLastResponseHeaders(),
                    statsDataSource.getBytesRead(),
                    e);
        }
    }

    private static String getRedirectUrl(HttpDataSource.InvalidResponseCodeException e, int redirectCount) {
        boolean manuallyRedirect = (e.responseCode == 307 || e.responseCode == 308)
                && redirectCount < MAX_MANUAL_REDIRECTS;
        if (!manuallyRedirect || e.headerFields == null) {
            return null;
        }
        List<String> locations = e.headerFields.get("Location");
        return locations != null && !locations.isEmpty() ? locations.get(0) : null;
    }
}
