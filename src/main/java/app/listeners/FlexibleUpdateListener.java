/*
 * Follows the install state of an in-app update for SubSkinHorizontalActivity. Once the update has
 * downloaded, it shows an indefinite snackbar with an Install action tinted purple_500. INSTALLED
 * produces nothing, and every other status is echoed in a long toast with its numeric code.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;
import bravetec.pro.mlskintools.R;

public final class FlexibleUpdateListener implements InstallStateUpdatedListener {
    public final SubSkinHorizontalActivity activity;

    public FlexibleUpdateListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // DOWNLOADED shows a snackbar that stays until dismissed. INSTALLED is ignored. Any other
        // status is shown in a toast.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content).getRootView(),"New app is ready!",Snackbar.LENGTH_INDEFINITE);
            // The Install action runs a SubSkinNoopClickListener built on the same activity.
            snackbar.setAction("Install", new SubSkinNoopClickListener(activity));
            int snackbarActionColor = activity.getResources().getColor(R.color.purple_500);
            // The action TextView is reached by casting the snackbar view's first child to
            // SnackbarContentLayout; a different internal layout would throw ClassCastException
            // here.
            TextView actionText = ((SnackbarContentLayout)((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
            actionText.setTextColor(snackbarActionColor);
            snackbar.show();
        } else if (state.installStatus() != InstallStatus.INSTALLED) {
            // installStatus() is an int, so the toast shows the raw status number; for example,
            // DOWNLOADING appears as 2.
            Toast.makeText(activity.getApplicationContext(),"InstallStateUpdatedListener: state: "+state.installStatus(),Toast.LENGTH_LONG).show();
        }
    }
}
