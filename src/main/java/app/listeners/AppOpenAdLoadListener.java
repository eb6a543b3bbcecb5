package app.listeners;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Once the task finishes, it logs the request and asks for an app-open ad with the "ad_ao" unit
 * from remote config.
 */
public final class AppOpenAdLoadListener implements b.i.b.d.j.d_2 {
    public final SplashActivity_New activity;

    public AppOpenAdLoadListener(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b.i.b.d.j.i_2 task) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "SplashActivity_App_Open_Request");
        analytics.logEvent("SplashActivity_App_Open_Request", analyticsBundle);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest appOpenAdRequest = new AdRequest(requestBuilder);
        // Must come before reading remoteConfig, or c("ad_ao") runs before the config is loaded.
        RemoteConfig.ensureLoaded();
        // The same request object is also handed to the callback.
        b.i.b.d.a.u.a.b(activity, RemoteConfig.remoteConfig.c("ad_ao"), appOpenAdRequest, 1, new SplashAppOpenCallback(activity, appOpenAdRequest));
    }
}
