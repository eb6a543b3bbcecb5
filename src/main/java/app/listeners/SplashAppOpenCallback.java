package app.listeners;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Load callback of the splash's app-open ad: a loaded ad is kept in the activity's interstitialAd
 * and shown at once with AppOpenAdCallback attached; a failed load moves the splash on.
 */
public final class SplashAppOpenCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity_New activity;
    public final AdRequest request;

    public SplashAppOpenCallback(SplashActivity_New activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "App_Open_Loaded");
        analytics.logEvent("App_Open_Loaded", analyticsBundle);
        activity.interstitialAd = appOpenAd;
        activity.interstitialAd.setFullScreenContentCallback(new AppOpenAdCallback(activity));
        activity.interstitialAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "App_Open_Failed");
        analytics.logEvent("App_Open_Failed", analyticsBundle);
        activity.openNextScreen();
    }
}
