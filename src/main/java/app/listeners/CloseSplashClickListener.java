/*
 * Close button on the purchase splash screen: it logs a close event through Firebase Analytics,
 * then lets the activity continue to the main screen without a purchase.
 */
package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;

public final class CloseSplashClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public CloseSplashClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bundle.putString("close_click_splash_purchase", "close_click_splash_purchase");
        activity.firebaseAnalytics.logEvent("close_click_splash_purchase", activity.bundle);
        activity.continueToMain();
    }
}
