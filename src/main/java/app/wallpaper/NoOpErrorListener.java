/*
 * Volley error listener that ignores every error; the activity argument is accepted but not kept.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Prisanex.Activity.HomeScreenActivity;

public class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener(HomeScreenActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
