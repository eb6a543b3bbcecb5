package app.ads2;

import app.ads.AdManager;
import app.ads.AdManager.InterstitialLoadCallback;

/**
 * Both endings clear the shared AdManager.interstitialAd before calling the listener: dismissal
 * calls onDismiss, failure calls onConfirm.
 */
public class InterstitialCallback extends b.i.b.d.a.l {
    public final InterstitialLoadCallback interstitialLoader;

    public InterstitialCallback(InterstitialLoadCallback loader) {
        this.interstitialLoader = loader;
    }

    @Override
    public void a() {
        // Cleared before the listener runs, so an ad stored from inside the listener is not wiped.
        AdManager.interstitialAd = null;
        interstitialLoader.listener.onDismiss();
        String msg = "ad int onAdDismissedFullScreenContent  " + String.valueOf(interstitialLoader.adUnitId);
    }

    @Override
    public void b(b.i.b.d.a.a adError) {
        AdManager.interstitialAd = null;
        interstitialLoader.listener.onConfirm();
        String msg = "ad int load " + String.valueOf(interstitialLoader.adUnitId);
    }

    @Override
    public void c() {
        String msg = "ad int onAdImpression " + interstitialLoader.adUnitId;
    }

    @Override
    public void d() {
    }
}
