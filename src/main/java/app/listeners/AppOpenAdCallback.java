/*
 * Reacts to the app-open ad's full-screen events for SplashActivity_New. Each event logs a
 * Firebase Analytics event under the SplashActivity key. A dismissal or a failed show both
 * continue the splash flow through openNextScreen. The static isAppOpenAdShowing flag is raised
 * when the ad appears and lowered on dismissal, so other code can read whether the ad is on
 * screen.
 */
package app.listeners;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Logs analytics for the splash activity's app-open ad. It also keeps isAppOpenAdShowing and the
 * activity's appOpenAd in step with the ad.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
        /**
         * The activity whose appOpenAd field and openNextScreen method these callbacks drive; it
         * is set once at construction.
         */
        public final SplashActivity_New splashActivity;

        public AppOpenAdCallback(SplashActivity_New splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(splashActivity);
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("SplashActivity", "App_Open_Dismissed");
            analytics.logEvent("App_Open_Dismissed", analyticsBundle);
            // Both the ad reference and the flag are cleared before openNextScreen runs, so the
            // next step sees no ad held and none showing.
            splashActivity.appOpenAd = null;
            SplashActivity_New.isAppOpenAdShowing = false;
            splashActivity.openNextScreen();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(splashActivity);
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("SplashActivity", "App_Open_Dismissed");
            analytics.logEvent("App_Open_Dismissed", analyticsBundle);
            // Unlike dismissal, a failed show leaves appOpenAd and isAppOpenAdShowing as they were
            // and goes straight to the next screen.
            splashActivity.openNextScreen();
        }

        @Override
        public void onAdShowedFullScreenContent() {

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(splashActivity);
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("SplashActivity", "App_Open_Show");
            analytics.logEvent("App_Open_Show", analyticsBundle);
            // Only onAdDismissedFullScreenContent sets this back to false.
            SplashActivity_New.isAppOpenAdShowing = true;
        }
    }
