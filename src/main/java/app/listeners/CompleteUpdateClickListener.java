/*
 * Click handler that finishes an in-app update through the activity's Play Core AppUpdateManager.
 */
package app.listeners;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public CompleteUpdateClickListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the activity's appUpdateManager is null.
     */
    @Override
    public final void onClick(View v) {
        AppUpdateManager manager = activity.appUpdateManager;
        if (manager != null) {
            // completeUpdate asks Play Core to install an update that has already finished
            // downloading, which restarts the app.
            manager.completeUpdate();
        }
    }
}
