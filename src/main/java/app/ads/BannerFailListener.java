/*
 * Adds a failure path to the banner load listener. The failure event goes under the same "banner"
 * bundle key the parent uses for loads, so both outcomes share one parameter name.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * On failure both banner containers are hidden so they leave no empty space. A load is logged as
 * BannerLoadListener logs it.
 */
public class BannerFailListener extends BannerLoadListener {

    public final RelativeLayout adContainerView;
    public final RelativeLayout outerContainer;
    /**
     * Holds the same activity passed to the parent constructor.
     */
    public final Activity activity;

    public BannerFailListener(RelativeLayout adContainerView, RelativeLayout outerContainer,
                              Activity activity) {
        super(activity);
        this.adContainerView = adContainerView;
        this.outerContainer = outerContainer;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The inner container and its outer wrapper are both hidden.
        adContainerView.setVisibility(View.GONE);
        outerContainer.setVisibility(View.GONE);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        // A new bundle per failure, so repeated failures carry no stale keys.
        Bundle bundle = new Bundle();
        bundle.putString("banner", "banner_fail_load");
        analytics.logEvent("banner_fail_load", bundle);
    }
}
