/*
 * Follows an interstitial loaded by AdManager's StartInterstitialLoadCallback and reads that
 * loader's listener and adUnitId.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdManager.StartInterstitialLoadCallback;

/**
 * Both endings clear AdManager.mInterstitialAd before notifying: dismissal calls onDismiss, failure
 * calls onConfirm.
 */
public class StartInterstitialCallback extends FullScreenContentCallback {
    /**
     * The listener of this loader is notified on both endings, and its adUnitId appears in the
     * messages.
     */
    public final StartInterstitialLoadCallback loader;

    public StartInterstitialCallback(StartInterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the shared ad before notifying means the listener never sees this finished ad
        // still stored.
        AdManager.mInterstitialAd = null;
        loader.listener.onDismiss();
        String msg = "ad int Start onAdDismissedFullScreenContent   " + String.valueOf(loader.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.mInterstitialAd = null;
        loader.listener.onConfirm();
        String msg = "ad int Start onAdFailedToShowFullScreenContent   " + String.valueOf(loader.adUnitId);
    }

    @Override
    public void onAdImpression() {
        String msg = "ad int Start onAdImpression " + loader.adUnitId;
    }
}
