package app.listeners;

import android.os.Handler;

import app.billing.AdFlags;
import bravetec.pro.mlskintools.Activity.SplashActivity_New;

/**
 * Waits for AdFlags.configFetched on its own thread, then posts the ad step to the given handler.
 */
public final class SplashReadyRunnable implements Runnable {
    public final SplashActivity_New activity;
    public final Handler handler;

    public SplashReadyRunnable(SplashActivity_New activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // busy-waits until the flag is raised elsewhere
        while (!AdFlags.configFetched) {
        }
        // SplashAdRunnable runs on the handler's thread, never on this one.
        handler.post(new SplashAdRunnable(activity));
    }
}
