package app.listeners;

import android.content.DialogInterface;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * "Not now" button of the optional-update dialog: the dialog closes itself and nothing else
 * happens.
 */
public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    public final SubSkinHorizontalActivity activity;

    public EmptyDialogListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    /**
     * which is not read, so any button this listener is set on behaves the same.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
