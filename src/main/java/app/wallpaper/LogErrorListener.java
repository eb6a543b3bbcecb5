/*
 * Volley error listener whose constructor keeps no reference to the activity; an error becomes a
 * local string and goes no further.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.Prisanex.Activity.HomeScreenActivity;

public class LogErrorListener implements Response.ErrorListener {

    public LogErrorListener(HomeScreenActivity activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String tag_log = " error " + error;

    }
}
