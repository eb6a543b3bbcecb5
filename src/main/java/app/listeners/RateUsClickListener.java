/*
 * "Rate us" button that uses the shared two-second CheckActivity.lastClickTime debounce. An
 * accepted click logs an event and shows a prompt to rate. It opens no screen.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.CheckActivity;

public final class RateUsClickListener implements View.OnClickListener {
    public final RatingFeedbackListener host;

    public RateUsClickListener(RatingFeedbackListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        CheckActivity activity;
        String message;
        // ignore clicks within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - CheckActivity.lastClickTime < 2000L) {
            activity = host.activity;
            message = "Please wait";
        } else {
            // Setting the shared timestamp here also blocks the other rating buttons for two
            // seconds.
            CheckActivity.lastClickTime = SystemClock.elapsedRealtime();
            host.activity.analyticsBundle.putString("rating0_DownloadActivity", "rating0_DownloadActivity");
            host.activity.analytics.logEvent("rating0_DownloadActivity", host.activity.analyticsBundle);
            activity = host.activity;
            message = "Please Rate US!";
        }
        // A toast is shown on both paths; only the text differs.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
