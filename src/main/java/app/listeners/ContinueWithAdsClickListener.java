package app.listeners;

import android.view.View;

import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;

public final class ContinueWithAdsClickListener implements View.OnClickListener {
    public final Splash_Purchase_Activity_New activity;

    public ContinueWithAdsClickListener(Splash_Purchase_Activity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The key is put in the bundle before it is passed on. continueToMain then runs on every click,
        // with no two-second guard.
        activity.bundle.putString("continue_withAds_click_splash_purchase", "continue_withAds_click_splash_purchase");
        activity.firebaseAnalytics.logEvent("continue_withAds_click_splash_purchase", activity.bundle);
        activity.continueToMain();
    }
}
