/*
 * Handles the cancel button of the update dialog: it logs an Update_dialog_cancel event through
 * the home screen reached via its owner, then cancels the dialog.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.Chats.Chat_Activity_HomeScreen.UpdateClickListener;

public final class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
    public final UpdateClickListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The screen's shared bundle is reused, so keys put by earlier events stay in it and are
        // sent with this event too.
        this.owner.screen.analyticsBundle.putString("Update_dialog_cancel", "Update_dialog_cancel");
        this.owner.screen.analytics.logEvent("Update_dialog_cancel", this.owner.screen.analyticsBundle);
        dialog.cancel();
    }

    public UpdateDialogCancelListener(UpdateClickListener owner) {
        this.owner = owner;
    }
}
