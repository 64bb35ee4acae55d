package unnamed;

import com.android.volley.Response;

/**
 * Volley error listener under the app's own name.
 */
public interface RequestErrorListener extends Response.ErrorListener {
}
