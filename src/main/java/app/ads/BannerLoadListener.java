/*
 * Logs a "banner_load" analytics event each time a banner ad loads. Each event gets a fresh bundle
 * whose "banner" key holds the event name.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BannerLoadListener extends AdListener {

    public final Activity activity;

    public BannerLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        Bundle bundle = new Bundle();
        bundle.putString("banner", "banner_load");
        analytics.logEvent("banner_load", bundle);
    }

}
