package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class ButtonActionClickListener implements View.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public ButtonActionClickListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the activity's updateManager is null.
     */
    @Override
    public final void onClick(View v) {
        b.i.b.f.a.a.b_2 manager = activity.updateManager;
        if (manager != null) {
            manager.a();
        }
    }
}
