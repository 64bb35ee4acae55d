package unnamed;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP data sources with the user agent, redirect rule and request headers set on this factory.
 * Each data source is a media3 DefaultHttpDataSource built from the current values.
 */
public final class HttpSourceFactory implements HttpDataSource.Factory {

    public String userAgent;
    public boolean allowCrossProtocolRedirects;
    /**
     * final because setDefaultRequestProperties refills this map instead of replacing it.
     */
    public final Map<String, String> defaultRequestProperties = new HashMap<>();

    public HttpSourceFactory(int kind) {
        // The kind number is not used.
    }

    @Override
    public HttpDataSource createDataSource() {
        // A new media3 factory on every call, so field changes apply only to sources created
        // afterwards.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setDefaultRequestProperties(defaultRequestProperties);
        // Without a user agent, media3's default one is kept.
        if (userAgent != null) {
            factory.setUserAgent(userAgent);
        }
        return factory.createDataSource();
    }

    @Override
    public HttpSourceFactory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Copied, so later changes to the caller's map have no effect. Old entries are replaced,
        // not merged.
        this.defaultRequestProperties.clear();
        this.defaultRequestProperties.putAll(defaultRequestProperties);
        return this;
    }
}
