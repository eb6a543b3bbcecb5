package app.listeners;

import android.util.Log;

import java.util.TimerTask;

import bravetec.pro.mlskintools.Activity.InstallActivity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;

/**
 * Runs on a Timer thread and polls until installStage becomes 1.
 */
public class InstallStatusTask extends TimerTask {

    public final InstallActivity activity;

    public InstallStatusTask(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SkinDownloadActivity.installStage == 1) {
            if (!activity.isFinishing()) {
                if (activity.fileTransferDialog != null && activity.fileTransferDialog.isShowing()) {
                    activity.fileTransferDialog.dismiss();
                }
            }
            Log.d("check", "install completed");
        } else {
            // TextView updates must run on the UI thread, so the update is posted from here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressText.setText("0/" + SkinDownloadActivity.copiedCount);
                }
            });

            // When not complete, the check runs again after 2000 ms through InstallCheckTask,
            // on its one poll timer.
            InstallCheckTask.pollTimer.schedule(new InstallCheckTask(activity), 2000);
            Log.d("check", "install not completed");
        }
    }
}
