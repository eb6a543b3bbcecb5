package app.listeners;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Load callback of the splash's app-open ad: a loaded ad is kept in the activity's appOpenAd
 * and shown at once with AppOpenAdCallback attached. The first failed load asks once for the
 * "ad_ao_bf" unit with the same request; only the backup's failure moves the splash on.
 */
public final class SplashAppOpenCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity_New activity;
    public final AdRequest request;
    /**
     * True only for the retry with the "ad_ao_bf" unit. That load's failure ends the ad attempt.
     */
    public final boolean backup;

    public SplashAppOpenCallback(SplashActivity_New activity, AdRequest request) {
        this(activity, request, false);
    }

    public SplashAppOpenCallback(SplashActivity_New activity, AdRequest request, boolean backup) {
        this.activity = activity;
        this.request = request;
        this.backup = backup;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "App_Open_Loaded");
        analytics.logEvent("App_Open_Loaded", analyticsBundle);
        // The ad is kept on the activity and its callback is attached before show(), so the
        // full-screen events reach AppOpenAdCallback.
        activity.appOpenAd = appOpenAd;
        activity.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(activity));
        activity.appOpenAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "App_Open_Failed");
        analytics.logEvent("App_Open_Failed", analyticsBundle);
        // The backup load already failed, so there is no third request and the splash moves on.
        if (backup) {
            activity.openNextScreen();
            return;
        }
        RemoteConfig.ensureLoaded();
        // The retry passes backup=true, so a splash start makes at most two loads: a primary
        // failure, then a backup failure, then openNextScreen.
        AppOpenAd.load(activity, RemoteConfig.remoteConfig.getString("ad_ao_bf"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new SplashAppOpenCallback(activity, request, true));
    }
}
