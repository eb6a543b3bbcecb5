/*
 * Shared stateless OnFailureListener, reached through INSTANCE. onFailure only reads
 * SubSkinHorizontalActivity.TAG, so a failed task leaves the app unchanged.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public final class FailureLogListener implements OnFailureListener {
    public static final FailureLogListener INSTANCE = new FailureLogListener();

    @Override
    public final void onFailure(Exception e) {
        String tag = SubSkinHorizontalActivity.TAG;
    }
}
