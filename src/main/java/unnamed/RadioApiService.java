package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Radio backend: the callers parse the bodies themselves (JSON arrays).
 */
public interface RadioApiService {

    @GET(ApiConfig.PATH_CATEGORIES)
    Call<ResponseBody> getCategories();

    /**
     * The key is sent as a query parameter, so it is part of the request URL.
     */
    @GET(ApiConfig.PATH_CATEGORY_STATIONS)
    Call<ResponseBody> getCategoryStations(@Query("id") String id, @Query("api_key") String apiKey);
}
