/*
 * Feedback button of the rating dialog. It shares CheckActivity.lastClickTime with the other
 * rating buttons as a two-second debounce. An accepted click cancels the dialog and opens
 * FeedBackActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.CheckActivity;
import bravetec.pro.mlskintools.Activity.FeedBackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final RatingFeedbackListener host;
    public final Dialog dialog;

    public FeedbackClickListener(RatingFeedbackListener host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // ignore clicks within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - CheckActivity.lastClickTime < 2000L) {
            // For example, a last click at 10,000 ms and this click at 11,500 ms differ by 1,500,
            // which is under 2,000, so only the toast appears.
            Toast.makeText(host.activity, "Please wait", Toast.LENGTH_SHORT).show();
        } else {
            // The shared timestamp is updated before acting, so a click on any listener that uses
            // it blocks the others for two seconds.
            CheckActivity.lastClickTime = SystemClock.elapsedRealtime();
            dialog.cancel();
            Intent intent = new Intent(host.activity, FeedBackActivity.class);
            host.activity.startActivity(intent);
        }
    }
}
