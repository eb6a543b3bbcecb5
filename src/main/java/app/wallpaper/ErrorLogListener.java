/*
 * A single shared instance serves every request that uses it; a failed request ends in this
 * callback with no change to the screen or to any data.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Prisanex.Activity.HomeScreenActivity;

public final class ErrorLogListener implements Response.ErrorListener {
    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        int yes = HomeScreenActivity.INITIAL_INDEX;
        String tag_log = "error " + error;
    }
}
