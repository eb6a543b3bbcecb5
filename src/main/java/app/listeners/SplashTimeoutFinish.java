package app.listeners;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Runnable whose only job is to finish the splash activity.
 */
public class SplashTimeoutFinish implements Runnable {
    public final SplashActivity_New activity;

    public SplashTimeoutFinish(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
