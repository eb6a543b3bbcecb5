/*
 * Handles the cancel choice of the rate dialog by logging an analytics event and dismissing the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import bravetec.pro.mlskintools.Activity.CheckActivity;

/**
 * "Cancel" in CheckActivity's rate dialog: logs the choice and closes the dialog.
 */
public final class RateLaterClickListener implements View.OnClickListener {
    public final CheckActivity activity;
    public final Dialog dialog;

    public RateLaterClickListener(CheckActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The key goes into the activity's shared analyticsBundle, so it stays there and is sent
        // with that bundle's later events too.
        activity.analyticsBundle.putString("rate_later_DownloadActivity", "rate_later_DownloadActivity");
        activity.analytics.logEvent("rate_later_DownloadActivity", activity.analyticsBundle);
        dialog.dismiss();
    }
}
