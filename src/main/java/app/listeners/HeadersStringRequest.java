package app.listeners;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.billing.RemoteConfig;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Adds an Authorization header taken from RemoteConfig.getPwAuth to each request. super receives
 * null where a body would go.
 */
public class HeadersStringRequest extends b.e.c.x.g_2 {
    public HeadersStringRequest(SubSkinHorizontalActivity activity,
                                int method, String url, JSONObject jsonObject, b.e.c.q.b_2 listener, b.e.c.q.a errorListener) {
        super(method, url, null, listener, errorListener);
    }

    @Override
    public Map<String, String> j() {
        // The map is rebuilt on every call, so a changed remote value applies to the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", RemoteConfig.getPwAuth());
        RemoteConfig.getPwAuth();
        return headers;
    }
}
