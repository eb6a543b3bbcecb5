/*
 * Runs once a Boolean task completes: it logs an app-open request event and starts loading a
 * portrait app-open ad. The ad unit id comes from the remote config key ad_ao. The task's result
 * is never read, so loading starts whether the task succeeded or not. The load outcome goes to a
 * SplashAppOpenCallback built with the same activity and request.
 */
package app.listeners;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;

public final class AppOpenAdLoadListener implements OnCompleteListener<Boolean> {
    public final SplashActivity_New activity;

    public AppOpenAdLoadListener(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SplashActivity", "SplashActivity_App_Open_Request");
        analytics.logEvent("SplashActivity_App_Open_Request", analyticsBundle);
        // The same request object is passed both to AppOpenAd.load and to SplashAppOpenCallback.
        AdRequest appOpenAdRequest = new AdRequest.Builder().build();
        // Must come before reading remoteConfig, or getString("ad_ao") runs before the config is loaded.
        RemoteConfig.ensureLoaded();
        AppOpenAd.load(activity, RemoteConfig.remoteConfig.getString("ad_ao"), appOpenAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new SplashAppOpenCallback(activity, appOpenAdRequest));
    }
}
