package app.wallpaper;

import b.e.c.q;

import app.billing.RemoteConfig;
import com.Prisanex.Activity.HomeScreenActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorizedRequest extends b.e.c.x.g_2 {

    /**
     * The activity and OneKEY arguments are not passed on. The request body is always null.
     */
    public AuthorizedRequest(HomeScreenActivity activity, int method, String BASE_URL, JSONObject OneKEY, q.b_2 photosResponseListener, q.a errorListener) {
        super(method, BASE_URL, null, photosResponseListener, errorListener);
    }

    @Override
    public Map<String, String> j() {
        // Each request reads the token from remote config again and sends it as the Authorization
        // header.
        Map<String, String> headers = new HashMap<>();
        String token = RemoteConfig.getPwAuth();
        headers.put("Authorization", token);
        return headers;
    }
}
