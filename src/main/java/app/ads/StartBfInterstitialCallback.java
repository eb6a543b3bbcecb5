package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Callback for when the interstitial ad is dismissed or fails to show.
public class StartBfInterstitialCallback extends FullScreenContentCallback {
    /**
     * owner supplies the callback notified on each ending and the activity used in the log text.
     */
    public final StartBfAdLoadCallback owner;

    public StartBfInterstitialCallback(StartBfAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        AdManager.mInterstitialAd = null;
        // Runs after the shared ad is cleared, so an ad stored by the callback survives.
        owner.callback.onDismiss();
        String msg = "ad int Start onAdDismissedFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdManager.mInterstitialAd = null;
        owner.callback.onConfirm();
        String msg = "ad int Start onAdFailedToShowFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        String msg = "ad int Start onAdImpression  BF " + owner.activity;
    }
}
