package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Builds an update dialog whose action is handled by PlayStoreRetryListener. It appears only when
 * the result's a field equals 2.
 */
public final class UpdateRequiredListener implements b.i.b.f.a.h.b_2 {
    public final SubSkinHorizontalActivity activity;

    public UpdateRequiredListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        SubSkinHorizontalActivity activity = this.activity;
        b.i.b.f.a.a.a resultInfo = (b.i.b.f.a.a.a) result;
        if (resultInfo.a == 2) {
            d.b.c.j_2.a builder = new d.b.c.j_2.a(activity.activityRef);
            AlertController.b_2 alertParams = builder.a;
            alertParams.d = "New version available";
            alertParams.f = "Please, update application to continue.";
            PlayStoreRetryListener playStoreRetryListener = new PlayStoreRetryListener(activity);
            alertParams.g = "Update";
            alertParams.h = playStoreRetryListener;
            alertParams.k = true;
            Dialog dialog = builder.a();
            // The dialog is skipped if activityRef is finishing, because showing a window on a
            // finishing activity can throw WindowManager.BadTokenException.
            if (!activity.activityRef.isFinishing()) {
                dialog.show();
            }
        }
    }
}
