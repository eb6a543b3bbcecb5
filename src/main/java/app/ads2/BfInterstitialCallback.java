package app.ads2;

import app.ads.AdManager;

// Callback for when the interstitial ad is dismissed or fails to show.
public class BfInterstitialCallback extends b.i.b.d.a.l {
    /**
     * owner supplies the listener notified on each ending and the activity used in the log text.
     */
    public final BfAdLoadCallback owner;

    public BfInterstitialCallback(BfAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Called when fullscreen content is dismissed.
        AdManager.interstitialAd = null;
        // Runs after the shared ad is cleared, so an ad stored by the listener survives.
        owner.listener.onDismiss();
        String msg = "ad int onAdDismissedFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void b(b.i.b.d.a.a adError) {
        // Called when ad fails to show.
        AdManager.interstitialAd = null;
        owner.listener.onConfirm();
        String msg = "ad int onAdFailedToShowFullScreenContent  BF " + owner.activity;
    }

    @Override
    public void c() {
        // Called when an impression is recorded for an ad.
        String msg = "ad int onAdImpression  BF " + owner.activity;
    }
}
