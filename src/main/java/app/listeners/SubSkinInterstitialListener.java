/*
 * Dialog listener for the interstitial shown before a sub-skin category opens. Both outcomes log
 * an analytics event and then call openSubSkin with the stored path and name. Only a dismissed ad
 * also resets the saved "no_of_click" count to 0 through clickCounter, so after an ad error the
 * stored count keeps its value.
 */
package app.listeners;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class SubSkinInterstitialListener implements NetworkUtils.DialogListener {
    public final SubSkinHorizontalActivity activity;
    public final String categoryPath;
    public final String categoryName;
    public final PrefsHelper clickCounter;

    public SubSkinInterstitialListener(SubSkinHorizontalActivity activity, String categoryPath, String categoryName, PrefsHelper clickCounter) {
        this.activity = activity;
        this.categoryPath = categoryPath;
        this.categoryName = categoryName;
        this.clickCounter = clickCounter;
    }

    @Override
    public void onConfirm() {
        this.activity.analyticsBundle.putString("sub_skin_open_int_error", "sub_skin_open_int_error");
        this.activity.analytics.logEvent("sub_skin_open_int_error", this.activity.analyticsBundle);
        this.activity.openSubSkin(categoryPath, categoryName);
    }

    @Override
    public void onDismiss() {
        this.activity.analyticsBundle.putString("sub_skin_open_int_dismiss", "sub_skin_open_int_dismiss");
        this.activity.analytics.logEvent("sub_skin_open_int_dismiss", this.activity.analyticsBundle);
        this.clickCounter.savePref(this.activity.activity, 0, "no_of_click");
        this.activity.openSubSkin(categoryPath, categoryName);
    }
}
