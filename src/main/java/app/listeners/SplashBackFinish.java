package app.listeners;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Runnable whose only job is to finish the splash activity.
 */
public class SplashBackFinish implements Runnable {
    public final SplashActivity_New activity;

    public SplashBackFinish(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
