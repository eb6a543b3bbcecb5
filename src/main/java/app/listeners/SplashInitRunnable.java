/*
 * Calls openNextScreen on the held SplashActivity_New when run, so that step of the splash flow
 * can be posted or delayed.
 */
package app.listeners;

import bravetec.pro.mlskintools.Activity.SplashActivity_New;

public final class SplashInitRunnable implements Runnable {
    public final SplashActivity_New activity;

    public SplashInitRunnable(SplashActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openNextScreen();
    }
}
