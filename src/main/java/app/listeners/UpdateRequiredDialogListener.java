package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Forced-update prompt: its only button is "Update", which opens the Play Store page.
 */
public final class UpdateRequiredDialogListener implements b.i.b.f.a.h.b_2 {
    public final SubSkinHorizontalActivity activity;

    public UpdateRequiredDialogListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        b.i.b.f.a.a.a appUpdateInfo = (b.i.b.f.a.a.a) o;
        // Nothing is shown unless the update info's a field equals 2.
        if (appUpdateInfo.a == 2) {
            d.b.c.j_2.a builder = new d.b.c.j_2.a(activity);
            AlertController.AlertParams params = builder.a;
            params.d = "New version available";
            params.f = "Please, update application to continue.";
            StoreRedirectListener updateListener = new StoreRedirectListener(activity);
            params.g = "Update";
            params.h = updateListener;
            params.k = true;
            Dialog dialog = builder.a();
            // Skip showing the dialog on a finishing activity, since its window may already be
            // gone.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
