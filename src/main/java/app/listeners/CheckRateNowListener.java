package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.CheckActivity;
import bravetec.pro.mlskintools.Activity.FeedBackActivity;

/**
 * The rate dialog's button before any star is changed (RatingFeedbackListener replaces it then):
 * it acts on the bar's current rating, over 3 the store page, 1 to 3 the feedback screen, 0 a
 * reminder. It shares CheckActivity.lastClickTime's two-second guard.
 */
public final class CheckRateNowListener implements View.OnClickListener {
    public final CheckActivity activity;
    public final RatingBar ratingBar;

    public CheckRateNowListener(CheckActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View view) {
        // ignore clicks within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - CheckActivity.lastClickTime < 2000L) {
            Toast.makeText(activity, "Please wait", Toast.LENGTH_SHORT).show();
            return;
        }
        // Updated only when a click passes the guard.
        CheckActivity.lastClickTime = SystemClock.elapsedRealtime();
        float rating = ratingBar.getRating();
        // For example, 3.5 opens the store and 3.0 opens feedback.
        if (rating > 3.0f) {
            activity.analyticsBundle.putString("rate_now_DownloadActivity", "rate_now_DownloadActivity");
            activity.analytics.logEvent("rate_now_DownloadActivity", activity.analyticsBundle);
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        } else if (rating > 0.0f) {
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
        } else {
            // A rating of 0 means no star was chosen, so nothing opens.
            Toast.makeText(activity, "Please Rate US!", Toast.LENGTH_SHORT).show();
        }
    }
}
