package app.listeners;

import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity.ZipDownloadTask;

/**
 * Wraps extractSkin in a Runnable so it can be posted or run later for the download task's activity.
 */
public final class SkinDownloadRunnable implements Runnable {
    public final ZipDownloadTask task;

    public SkinDownloadRunnable(ZipDownloadTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SkinDownloadActivity.extractSkin(this.task.skinDownloadActivity);
    }
}
