/*
 * Reacts to the three outcomes of an app open ad on screen by updating the static AppOpenManager
 * state and logging one analytics event for each outcome. A dismissal clears the manager's ad and
 * resets isFetchingAd and adShownCount. A failed show resets only the count. A shown ad sets
 * isFetchingAd to true and adShownCount to 1. All three events write into the one bundle passed at
 * construction, so keys put by earlier events are still present when later events are logged.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import bravetec.pro.mlskintools.AdClass.AppOpenManager;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;
    public final Bundle eventBundle;
    /**
     * Shared by all three callbacks together with eventBundle.
     */
    public final FirebaseAnalytics analytics;

    public AppOpenFullScreenCallback(AppOpenManager manager, Bundle bundle, FirebaseAnalytics analytics) {
        this.manager = manager;
        this.eventBundle = bundle;
        this.analytics = analytics;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // Only dismissal clears isFetchingAd, so it stays true from the moment the ad shows until
        // the ad is closed.
        manager.appOpenAd = null;
        AppOpenManager.isFetchingAd = false;
        AppOpenManager.adShownCount = 0;
        Log.d("AppOpenManager", "onAdDismissedFullScreenContent");
        eventBundle.putString(
                "App_Open_dismiss_recent",
                "App_Open_dismiss_recent"
        );

        analytics.logEvent(
                "App_Open_dismiss_recent",
                eventBundle
        );
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike dismissal, a failed show leaves manager.appOpenAd and isFetchingAd unchanged.
        AppOpenManager.adShownCount = 0;
        Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent");
        eventBundle.putString(
                "App_Open_failed_recent",
                "App_Open_failed_recent"
        );

        analytics.logEvent(
                "App_Open_failed_recent",
                eventBundle
        );

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Set when the ad appears and cleared only on dismissal; a failed show never touches it.
        AppOpenManager.isFetchingAd = true;
        AppOpenManager.adShownCount = 1;
        Log.d("AppOpenManager", "onAdShowedFullScreenContent");
        eventBundle.putString(
                "App_Open_show_recent",
                "App_Open_show_recent"
        );

        analytics.logEvent(
                "App_Open_show_recent",
                eventBundle
        );
    }
}
