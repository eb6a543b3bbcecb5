package app.chat.ui;

import android.widget.Toast;

import com.Chats.Chat_Activity_HomeScreen.UpdateClickListener.UpdateConfirmListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs once a username update succeeds. It logs Name_updated through the home screen reached via
 * the confirm listener, then shows a short toast.
 */
public final class UsernameUpdateSuccessListener implements OnSuccessListener {
    public final UpdateConfirmListener confirmListener;

    @Override
    public final void onSuccess(Object result) {
        // The bundle is shared by the screen, so this key stays in it for every later event logged
        // with it.
        this.confirmListener.clickListener.screen.analyticsBundle.putString("Name_updated", "Name_updated");
        this.confirmListener.clickListener.screen.analytics.logEvent("Name_updated", this.confirmListener.clickListener.screen.analyticsBundle);
        Toast.makeText(this.confirmListener.clickListener.screen, "Username Update successfully", Toast.LENGTH_SHORT).show();
    }

    public UsernameUpdateSuccessListener(UpdateConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
