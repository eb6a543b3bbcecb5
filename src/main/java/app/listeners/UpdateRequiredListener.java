package app.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Builds an update dialog whose action is handled by PlayStoreRetryListener. It appears only when
 * an update is available.
 */
public final class UpdateRequiredListener implements OnSuccessListener {
    public final SubSkinHorizontalActivity activity;

    public UpdateRequiredListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
            builder.setTitle("New version available");
            builder.setMessage("Please, update application to continue.");
            PlayStoreRetryListener playStoreRetryListener = new PlayStoreRetryListener(activity);
            builder.setPositiveButton("Update", playStoreRetryListener);
            builder.setCancelable(true);
            Dialog dialog = builder.create();
            // The dialog is skipped if the activity is finishing, because showing a window on a
            // finishing activity can throw WindowManager.BadTokenException.
            if (!activity.activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
