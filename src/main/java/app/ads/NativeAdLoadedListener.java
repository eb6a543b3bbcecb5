/*
 * Puts a loaded native ad into a TemplateView. It first makes sure the remote config is loaded,
 * then logs a "native_BF_load" event, then makes the template visible and gives it default styles
 * before handing it the ad.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.RemoteConfig;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final TemplateView templateView;
    public final Activity activity;

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Makes sure the remote config is loaded before its remoteConfig field is read on the next
        // line.
        RemoteConfig.ensureLoaded();
        RemoteConfig.remoteConfig.getString("ad_n_bf");

        String msg = "Native Ad BF  " + templateView;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();

        bundle.putString("native_BF_load", "native_BF_load");

        analytics.logEvent("native_BF_load", bundle);

        // The view is made visible on each load, before the styles and the ad are set.
        templateView.setVisibility(View.VISIBLE);

        // A builder with no options set gives the template's default style.
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    public NativeAdLoadedListener(TemplateView templateView, Activity activity) {
        this.templateView = templateView;
        this.activity = activity;
    }
}
