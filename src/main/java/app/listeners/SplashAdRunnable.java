package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Runs on the main thread once the remote-config fetch is done. A paid user, or any user while
 * "start_open_app" is not 1, moves straight on; otherwise the config is fetched and activated, and
 * AppOpenAdLoadListener asks for the app-open ad.
 */
public final class SplashAdRunnable implements Runnable {
    public final SplashActivity_New activity;

    public SplashAdRunnable(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RemoteConfig.ensureLoaded();
        // A paid user, or a start_open_app value other than 1, skips the ad. SplashInitRunnable is
        // posted to the main looper rather than run inline.
        if (PrefsHelper.isPurchased(activity) || RemoteConfig.remoteConfig.getLong("start_open_app") != 1) {
            new Handler(Looper.getMainLooper()).post(new SplashInitRunnable(activity));
            return;
        }
        // The fetch result goes to AppOpenAdLoadListener, which asks for the ad.
        RemoteConfig.remoteConfig.fetchAndActivate().addOnCompleteListener(new AppOpenAdLoadListener(activity));
    }
}
