/*
 * Handles a failed Volley request for skin data. It hides the progress bar if there is one, shows
 * the error view, logs "on_error_data" and posts a ToastErrorRunnable carrying the error to the UI
 * thread. Exceptions thrown by these steps are caught and printed, so they do not leave the
 * callback.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SkinErrorListener implements Response.ErrorListener {

    public final SubSkinHorizontalActivity activity;

    public SkinErrorListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {

            // The progress bar may be null; the error view is not checked for null.
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }

            activity.errorView.setVisibility(View.VISIBLE);

            String errorMsg = "error  " + error;

            activity.analyticsBundle.putString("on_error_data", "on_error_data");
            activity.analytics.logEvent("on_error_data", activity.analyticsBundle);

            // The runnable is handed the error so it can build its own message.
            activity.runOnUiThread(new ToastErrorRunnable(this, error));

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
