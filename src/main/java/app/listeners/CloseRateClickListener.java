/*
 * Close button of the drawer rating dialog: it logs a close event through the drawer listener's
 * activity and then cancels the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class CloseRateClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DrawerListener drawerListener;

    public CloseRateClickListener( DrawerListener drawerListener,
            Dialog rateDialog) {

        this.drawerListener = drawerListener;
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View view) {
        // The key is added to the activity's shared analyticsBundle, so it stays in that bundle
        // for events logged afterwards.
        drawerListener.activity.analyticsBundle.putString("drawer_rate_close", "drawer_rate_close");
        drawerListener.activity.analytics.logEvent("drawer_rate_close", drawerListener.activity.analyticsBundle);
        dialog.cancel();
    }

}
