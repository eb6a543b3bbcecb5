/*
 * Follows an interstitial shown by AdManager's InterstitialLoadCallback and reads that loader's
 * listener and adUnitId.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdManager.InterstitialLoadCallback;

/**
 * Both endings clear the shared AdManager.mInterstitialAd before calling the listener: dismissal
 * calls onDismiss, failure calls onConfirm.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    /**
     * The listener of this loader is notified, and its adUnitId goes into the messages.
     */
    public final InterstitialLoadCallback interstitialLoader;

    public InterstitialCallback(InterstitialLoadCallback loader) {
        this.interstitialLoader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The shared ad is cleared first, so when the listener runs it already finds no
        // interstitial stored.
        AdManager.mInterstitialAd = null;
        interstitialLoader.listener.onDismiss();
        String msg = "ad int onAdDismissedFullScreenContent  " + String.valueOf(interstitialLoader.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.mInterstitialAd = null;
        interstitialLoader.listener.onConfirm();
        String msg = "ad int load " + String.valueOf(interstitialLoader.adUnitId);
    }

    @Override
    public void onAdImpression() {
        String msg = "ad int onAdImpression " + interstitialLoader.adUnitId;
    }

    /**
     * Overridden with an empty body, so showing the ad changes no state.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
