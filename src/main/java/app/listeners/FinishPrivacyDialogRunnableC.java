package app.listeners;

import bravetec.pro.mlskintools.Activity.Privacy_Dialog_Activity;

/**
 * Runnable whose only job is to finish the privacy activity.
 */
public class FinishPrivacyDialogRunnableC implements Runnable {
    public final Privacy_Dialog_Activity activity;

    public FinishPrivacyDialogRunnableC(Privacy_Dialog_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
