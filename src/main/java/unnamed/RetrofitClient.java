package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the radio backend (categories, category stations, trends), built on
 * ApiConfig.BASE_URL. Built again when that base changes.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        ApiConfig.refresh();
        String base = ApiConfig.BASE_URL;
        // The comparison is textual. A base that HttpUrl normalizes differently, such as one
        // without a trailing slash, rebuilds the client on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
