/*
 * Volley error listener whose onErrorResponse only formats the error into a local string, so a
 * failed request changes nothing in the activity.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class ErrorLogListener implements Response.ErrorListener {
    public ErrorLogListener(SubSkinHorizontalActivity activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String log = " error " + error;
    }
}
