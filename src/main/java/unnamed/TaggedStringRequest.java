package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * String request whose tag is readable, so requests can be cancelled by tag.
 */
public class TaggedStringRequest extends StringRequest {
    public Object tag;

    public TaggedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Request<?> setTag(Object tag) {
        // Kept in a public field so the tag can be read back directly. super still stores it, so
        // the request queue can cancel by tag.
        this.tag = tag;
        return super.setTag(tag);
    }
}
