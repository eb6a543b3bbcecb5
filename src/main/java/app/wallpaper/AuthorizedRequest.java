/*
 * Volley JSON request that adds an Authorization header taken from RemoteConfig.getPwAuth. The
 * header map is rebuilt on every getHeaders call, so the token is read when Volley prepares the
 * request rather than when the object is built, and the map holds only that one entry.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.billing.RemoteConfig;
import com.Prisanex.Activity.HomeScreenActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorizedRequest extends JsonObjectRequest {

    /**
     * The activity and jsonRequest arguments are not passed on. The request body is always null.
     */
    public AuthorizedRequest(HomeScreenActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = RemoteConfig.getPwAuth();
        headers.put("Authorization", token);
        return headers;
    }
}
