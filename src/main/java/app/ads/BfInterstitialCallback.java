package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Callback for when the interstitial ad is dismissed or fails to show.
public class BfInterstitialCallback extends FullScreenContentCallback {
    /**
     * owner supplies the listener notified on each ending and the activity used in the log text.
     */
    public final BfAdLoadCallback owner;

    public BfInterstitialCallback(BfAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        AdManager.mInterstitialAd = null;
        // Runs after the shared ad is cleared, so an ad stored by the listener survives.
        owner.listener.onDismiss();
        String msg = "ad int onAdDismissedFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdManager.mInterstitialAd = null;
        owner.listener.onConfirm();
        String msg = "ad int onAdFailedToShowFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        String msg = "ad int onAdImpression  BF " + owner.activity;
    }
}
