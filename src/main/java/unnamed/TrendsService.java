package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Trending radios: a JSON array of {"radio": {...}} entries.
 */
public interface TrendsService {

    /**
     * The body comes back raw as a ResponseBody and is parsed by the caller, not by a converter.
     */
    @GET(ApiConfig.PATH_TRENDS)
    Call<ResponseBody> getTrends();
}
