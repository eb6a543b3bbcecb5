package app.ads2;

import app.ads.AdManager;

// Callback for when the interstitial ad is dismissed or fails to show.
public class StartBfInterstitialCallback extends b.i.b.d.a.l {
    /**
     * owner supplies the callback notified on each ending and the activity used in the log text.
     */
    public final StartBfAdLoadCallback owner;

    public StartBfInterstitialCallback(StartBfAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Called when fullscreen content is dismissed.
        AdManager.interstitialAd = null;
        // Runs after the shared ad is cleared, so an ad stored by the callback survives.
        owner.callback.onDismiss();
        String msg = "ad int Start onAdDismissedFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void b(b.i.b.d.a.a adError) {
        // Called when ad fails to show.
        AdManager.interstitialAd = null;
        owner.callback.onConfirm();
        String msg = "ad int Start onAdFailedToShowFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void c() {
        // Called when an impression is recorded for an ad.
        String msg = "ad int Start onAdImpression  BF " + owner.activity;
    }
}
