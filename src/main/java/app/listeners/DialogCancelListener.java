/*
 * Cancels the held dialog on click, which, unlike dismiss, also runs any cancel listener set on
 * that dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a dialog: cancels it.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
