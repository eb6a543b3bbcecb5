/*
 * Rate button that opens the store page through a market: URI, using the shared two-second
 * CheckActivity.lastClickTime debounce. The wait case and the no-store-app case both fall through
 * to one toast at the end. A successful launch returns early without a toast.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import bravetec.pro.mlskintools.Activity.CheckActivity;

public final class MarketClickListener implements View.OnClickListener {
    public final RatingFeedbackListener host;
    public final Dialog dialog;

    public MarketClickListener(RatingFeedbackListener host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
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
            // The timestamp is updated and the dialog cancelled before the launch is tried, so the
            // dialog is closed even when no store app can open the link.
            CheckActivity.lastClickTime = SystemClock.elapsedRealtime();
            dialog.cancel();
            // The market: scheme needs an installed app that handles it; otherwise startActivity
            // throws ActivityNotFoundException.
            Uri uri = Uri.parse("market://details?id=" + host.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                host.activity.startActivity(intent);
                // Returning here skips the toast at the end.
                return;
            } catch (ActivityNotFoundException e) {
                activity = host.activity;
                message = "unable to find market app";
            }
        }
        // activity and message are always assigned by one of the branches above before this line
        // runs.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
