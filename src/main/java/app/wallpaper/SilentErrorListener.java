/*
 * Shared singleton Volley error listener; on error it only reads HomeScreenActivity.INITIAL_INDEX,
 * so failures leave nothing behind.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Prisanex.Activity.HomeScreenActivity;

public final class SilentErrorListener implements Response.ErrorListener {
    public static final SilentErrorListener instance = new SilentErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        int yes = HomeScreenActivity.INITIAL_INDEX;
    }
}
