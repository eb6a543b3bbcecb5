package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Offers an optional update. "Not now" closes the dialog and the user stays on the screen.
 */
public final class AppUpdateInfoListener implements b.i.b.f.a.h.b_2 {
    public final SubSkinHorizontalActivity activity;

    public AppUpdateInfoListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        b.i.b.f.a.a.a appUpdateInfo = (b.i.b.f.a.a.a) o;
        // The dialog is built only when the update info's a field equals 2. Any other value does
        // nothing.
        if (appUpdateInfo.a == 2) {
            d.b.c.j_2.a builder = new d.b.c.j_2.a(activity.activityContext);
            AlertController.AlertParams params = builder.a;
            params.d = "New version available";
            params.f = "Check out the latest version available on play store!";
            PlayStoreDialogListener updateListener = new PlayStoreDialogListener(activity);
            params.g = "Update";
            params.h = updateListener;
            EmptyDialogListener notNowListener = new EmptyDialogListener(activity);
            params.i = "Not now";
            params.j = notNowListener;
            params.k = true;
            Dialog dialog = builder.a();
            // Showing a dialog on a finishing activity can throw WindowManager.BadTokenException,
            // so the dialog is shown only while the activity is alive.
            if (!activity.activityContext.isFinishing()) {
                dialog.show();
            }
        }
    }
}
