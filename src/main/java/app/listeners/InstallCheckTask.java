/*
 * Watches SkinDownloadActivity.installStage for InstallActivity. When the stage reaches 1, the
 * matching progress dialog is closed. Otherwise the next check is scheduled and the copied/total
 * file counts are written to the progress text. Each task runs once, and the chain ends on the
 * first run that finds the stage at 1.
 */
package app.listeners;

import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;

import bravetec.pro.mlskintools.Activity.InstallActivity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;

/**
 * Polls through one-shot tasks every two seconds until installStage is 1. Every round runs on
 * the one pollTimer thread, which the install screen starts the poll on too.
 */
public class InstallCheckTask extends TimerTask {

    /**
     * A daemon timer, so pending checks do not keep the JVM from exiting.
     */
    public static final Timer pollTimer = new Timer(true);

    public final InstallActivity installActivity;

    public InstallCheckTask(InstallActivity activity) {
        this.installActivity = activity;
    }

    @Override
    public void run() {
        if (SkinDownloadActivity.installStage == 1) {
            // On Android 11 (R) and later the file transfer dialog is closed and the counters are
            // set to 1 and 0. On older versions only installDialog is closed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!installActivity.isFinishing()) {
                    // Either dialog may be null or already hidden. Each is checked before dismiss.
                    if (installActivity.fileTransferDialog != null &&
                            installActivity.fileTransferDialog.isShowing()) {
                        installActivity.fileTransferDialog.dismiss();
                    }
                }
                SkinDownloadActivity.copiedCount = 1;
                SkinDownloadActivity.fileCount = 0;
            } else {
                if (installActivity.installDialog != null &&
                        installActivity.installDialog.isShowing() &&
                        !installActivity.isFinishing()) {
                    installActivity.installDialog.dismiss();
                }
            }
        } else {
            // Check again in two seconds and show the current progress
            pollTimer.schedule(new InstallCheckTask(installActivity), 2000L);

            // The task runs on the timer thread, so the text view is updated on the UI thread. The
            // counts are read when the runnable runs; for example, 3 of 10 files shows "3/10".
            installActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    installActivity.progressText.setText(
                            SkinDownloadActivity.copiedCount + "/" +
                                    SkinDownloadActivity.fileCount
                    );
                }
            });
        }
    }
}
