/*
 * Handles the result of an app open ad load. A loaded ad is stored on the manager and shown at
 * once in manager.currentActivity, with an AppOpenFullScreenCallback attached first so its
 * outcomes reach the manager's shared state. A failed load is only logged. Both paths log an
 * analytics event through the FirebaseAnalytics instance of manager.currentActivity, so that
 * activity must be set before a load result arrives.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import bravetec.pro.mlskintools.AdClass.AppOpenManager;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager manager;

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {

        // The ad is stored on the manager before the callback is built, because later code reads
        // it back through manager.appOpenAd.
        manager.appOpenAd = appOpenAd;
        new Date().getTime();
        AppOpenManager.adShownCount = 0;

        // Show the loaded ad right away
        Log.d("AppOpenManager", "Will show ad.");
        FirebaseAnalytics showAnalytics = FirebaseAnalytics.getInstance(manager.currentActivity);
        Bundle showBundle = new Bundle();
        // A fresh bundle is used for the show events, separate from the load event's bundle below.
        AppOpenFullScreenCallback fullScreenCallback = new AppOpenFullScreenCallback(manager, showBundle, showAnalytics);
        // Attached before show so the showed, dismissed and failed events all reach the callback.
        manager.appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        manager.appOpenAd.show(manager.currentActivity);

        Log.d("AppOpenManager", "onAdLoaded" + AppOpenManager.adShownCount);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(manager.currentActivity);
        Bundle bundle = new Bundle();
        bundle.putString("App_open_load_recent", "App_open_load_recent");
        firebaseAnalytics.logEvent("App_open_load_recent", bundle);

    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

        // A failed load leaves manager.appOpenAd and adShownCount as they were.
        Log.v("AppOpenManager", "error " + error);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(manager.currentActivity);
        Bundle bundle = new Bundle();
        bundle.putString("App_open_recent_fail", "App_open_recent_fail");
        firebaseAnalytics.logEvent("App_open_recent_fail", bundle);

    }

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }
}
