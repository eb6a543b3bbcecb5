package app.listeners;

import bravetec.pro.mlskintools.Activity.SkinDownloadActivity;
import bravetec.pro.mlskintools.Activity.SkinDownloadActivity.SkinDownloadRefresher;

/**
 * Wraps extractSkin in a Runnable so it can be posted or run later for the refresher's activity.
 */
public final class SkinDownloadRunnable implements Runnable {
    public final SkinDownloadRefresher task;

    public SkinDownloadRunnable(SkinDownloadRefresher task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SkinDownloadActivity.extractSkin(this.task.skinDownloadActivity);
    }
}
