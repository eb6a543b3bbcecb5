/*
 * Loads an app-open ad when the whole app comes to the foreground, if several conditions allow it.
 * The manager registers itself for every activity's lifecycle, to remember the activity most
 * recently started or resumed. It also registers for process-wide start events through
 * ProcessLifecycleOwner. The remembered activity is the context for the purchase check, and the
 * load result goes to an AppOpenLoadCallback built around this manager.
 */
package bravetec.pro.mlskintools.AdClass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdManager;
import app.ads.AppOpenLoadCallback;
import app.ads.RewardAds;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;
import bravetec.pro.mlskintools.other.MyApp;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "AppOpenManager";

    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApp app;
    /**
     * Static flag checked before each load; while it is true, onStart starts no new request.
     */
    public static boolean isFetchingAd = false;
    public static int adShownCount = 0;

    public AppOpenManager(MyApp app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Fired for the process as a whole when the app becomes visible, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        Log.d("AppOpenManager", "fetchAd");

        Log.d("AppOpenManager", "reward     " + RewardAds.rewardedAd + "-------" + RewardAds.isShowing);

        // Skips loading when no activity is known, the user has purchased, splashDone is anything
        // but 1, or suppressAppOpenAd is set. It also requires that no interstitial or rewarded ad
        // is currently held.
        if (currentActivity != null
                && !(PrefsHelper.isPurchased(currentActivity) || SplashActivity_New.splashDone != 1 || SplashActivity_New.suppressAppOpenAd)) {

            if (!isFetchingAd && AdManager.mInterstitialAd == null && RewardAds.rewardedAd == null) {
                loadCallback = new AppOpenLoadCallback(this);
                AdRequest request = new AdRequest.Builder().build();



                RemoteConfig.ensureLoaded();
                // The unit id is read from remote config on each load, and the ad is requested in
                // portrait.
                AppOpenAd.load(
                        app, RemoteConfig.remoteConfig.getString("ad_ao_recent"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onActivityPreCreated");

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both start and resume overwrite this field, so it tracks whichever activity came forward
        // last.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the current activity is destroyed. It then stays null until the next
        // start or resume.
        if (currentActivity == activity) {
            currentActivity = null;
        }


    }


}
