package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Songs search (q, intl, page_size, partner_token, callback): a TopSongsResponse object.
 */
public interface SongsApi {

    /**
     * Every query parameter comes from the map, and null values are not allowed.
     */
    @GET(ApiConfig.PATH_SONGS)
    Call<ResponseBody> searchSongs(@QueryMap Map<String, String> params);
}
