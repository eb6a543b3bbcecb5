/*
 * Opens the privacy policy URL from RemoteConfig in Chrome when the view is clicked. If Chrome
 * cannot handle the intent, the ActivityNotFoundException is printed and nothing opens.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;

public final class ChromeOpenListener implements View.OnClickListener {

    public final Splash_Purchase_Activity_New activity;

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            RemoteConfig.getPrivacyPolicyUrl()
                                 )
            );
            // Lets the intent start the browser in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limiting the intent to the Chrome package means no other browser is offered. Without
            // Chrome, startActivity throws the exception caught below.
            intent.setPackage("com.android.chrome");
            activity
                                          .startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public ChromeOpenListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }
}
