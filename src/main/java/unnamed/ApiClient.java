package unnamed;

/**
 * Same backend client as RetrofitClient (getClient() is inherited).
 */
public class ApiClient extends RetrofitClient {
}
