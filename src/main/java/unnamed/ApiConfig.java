package unnamed;

import com.normerio.radio.espana.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

/**
 * Where every server URL of the app starts. BASE_URL is the system property "radio.api.url" when
 * it is set (runs and tests point it at the local stand-in server), else
 * AppController.primaryConfig; PARTNER_TOKEN is AppController.secondaryConfig. Both are read on
 * first use, so AppController.onCreate must have run before; refresh() reads them again.
 * BASE_URL always ends in "/" so paths can be appended.
 */
public final class ApiConfig {

    public static final String PROPERTY = "radio.api.url";

    // Paths below BASE_URL (the Retrofit interfaces use them too)
    public static final String PATH_CATEGORIES = "categories";
    public static final String PATH_CATEGORY_STATIONS = "category_stations";
    public static final String PATH_TRENDS = "trends";
    public static final String PATH_SONGS = "songs/search";
    public static final String PATH_STATION_SEARCH = "stations/search";
    public static final String PATH_STATION_URL = "stations/url";

    public static String BASE_URL;
    public static String PARTNER_TOKEN;

    static {
        // Runs on first use of the class. Each URL builder below also calls refresh().
        refresh();
    }

    /**
     * Synchronized so that concurrent refreshes do not interleave the two assignments.
     */
    public static synchronized void refresh() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = AppController.primaryConfig;
        }
        // A value without a trailing slash gets one, so "x/api" becomes "x/api/". A value already
        // ending in "/" is kept.
        BASE_URL = url == null || url.endsWith("/") ? url : url + "/";
        PARTNER_TOKEN = AppController.secondaryConfig;
    }

    /**
     * Station search: q, page (0 = first), partner_token. The reply is an object whose "result"
     * holds the GetCountriesResponse.Station rows of that page.
     */
    public static String stationSearchUrl(String query, int page) {
        // Read again on each call, so a property or config set after class load takes effect.
        refresh();
        // page is a plain int and needs no encoding.
        return BASE_URL + PATH_STATION_SEARCH + "?q=" + encode(query) + "&page=" + page
                + "&partner_token=" + encode(PARTNER_TOKEN);
    }

    /**
     * Stream URLs of one station: station_id, partner_token. The reply is a StationResponse.
     */
    public static String stationUrlsUrl(String stationId) {
        // Read again on each call, like stationSearchUrl.
        refresh();
        return BASE_URL + PATH_STATION_URL + "?station_id=" + encode(stationId)
                + "&partner_token=" + encode(PARTNER_TOKEN);
    }

    /**
     * Null gives an empty parameter. The unencoded fallback is only reached if UTF-8 were
     * unsupported, and every Java platform must support it.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.tag("ApiConfig").e(e);
            return value;
        }
    }
}
