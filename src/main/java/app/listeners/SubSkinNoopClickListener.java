package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Action of the flexible-update snackbar. The tap only closes the snackbar.
 */
public final class SubSkinNoopClickListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public SubSkinNoopClickListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty. The snackbar closes itself when its action is tapped, so nothing else is needed.
     */
    @Override
    public final void onClick(View v) {
    }
}
