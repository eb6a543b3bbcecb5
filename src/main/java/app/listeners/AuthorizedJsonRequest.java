/*
 * Volley JSON request that attaches an Authorization header read from RemoteConfig.getPwAuth().
 * The constructor hands the method, the URL and the two listeners to JsonObjectRequest.
 */
package app.listeners;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.billing.RemoteConfig;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class AuthorizedJsonRequest extends JsonObjectRequest {
    public AuthorizedJsonRequest(SubSkinHorizontalActivity activity,
                                int method, String url, JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is rebuilt on each call and replaces the superclass headers. So Authorization is
        // the only header sent, and its value is whatever getPwAuth() returns at that moment.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RemoteConfig.getPwAuth());
        RemoteConfig.getPwAuth();
        return headers;
    }
}
