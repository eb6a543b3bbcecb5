package app.ads2;

import app.ads.AdManager;
import app.ads.AdManager.StartInterstitialLoadCallback;

/**
 * Both endings clear AdManager.interstitialAd before notifying: dismissal calls onDismiss, failure
 * calls onConfirm.
 */
public class StartInterstitialCallback extends b.i.b.d.a.l {
    public final StartInterstitialLoadCallback loader;

    public StartInterstitialCallback(StartInterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void a() {
        // Cleared first, so an ad stored from inside the listener is not overwritten.
        AdManager.interstitialAd = null;
        loader.listener.onDismiss();
        String msg = "ad int Start onAdDismissedFullScreenContent   " + String.valueOf(loader.adUnitId);
    }

    @Override
    public void b(b.i.b.d.a.a adError) {
        AdManager.interstitialAd = null;
        loader.listener.onConfirm();
        String msg = "ad int Start onAdFailedToShowFullScreenContent   " + String.valueOf(loader.adUnitId);
    }

    @Override
    public void c() {
        String msg = "ad int Start onAdImpression " + loader.adUnitId;
    }
}
