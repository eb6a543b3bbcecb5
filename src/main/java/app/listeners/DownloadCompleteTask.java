/*
 * Timer task that marks a skin download as finished. It closes the install dialog if the dialog is
 * showing and the activity is not finishing, then sets the shared installStage flag that
 * InstallStatusTask polls.
 */
package app.listeners;

import android.util.Log;

import java.util.TimerTask;

import bravetec.pro.mlskintools.Activity.InstallActivity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;

public class DownloadCompleteTask extends TimerTask {

    public final InstallActivity activity;

    public DownloadCompleteTask(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("install", "downloaded");
        if (activity.installDialog != null && activity.installDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.installDialog.dismiss();
            }
        }
        // This is set whether or not the dialog was dismissed, and the value 1 is what
        // InstallStatusTask treats as complete.
        SkinDownloadActivity.installStage = 1;
    }
}
