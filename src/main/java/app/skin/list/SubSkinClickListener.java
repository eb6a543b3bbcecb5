/*
 * Handles a click on a sub-skin entry. Without a network connection it shows the no-internet
 * dialog. With one, it ignores clicks that come within two seconds of the last one, then adds one
 * to the no_of_click counter it shares with ThrottledCardClickListener. Users who have not
 * purchased see an interstitial when the remote switch int_sub_screen_image_click_on_off is 1 and
 * the count is a multiple of getAllButtonClicks. Otherwise the instructions open directly, and
 * they also open after the interstitial through SubSkinInterstitialCallback.
 */
package app.skin.list;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import app.ads.AdManager;

import bravetec.pro.mlskintools.Models.SubSkinModel;

public final class SubSkinClickListener implements View.OnClickListener{
        public final SubSkinAdapter adapter;
        public final SubSkinModel skin;

        public SubSkinClickListener(SubSkinAdapter adapter, SubSkinModel skin) {
            this.adapter = adapter;
            this.skin = skin;
        }

        @Override
        public final void onClick(View v){
            if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // ignore clicks within two seconds of the previous one
                if (elapsedRealtime - SubSkinAdapter.lastClickTime >= 2000) {
                    // Stored in SubSkinAdapter's static field, so the throttle is kept separately
                    // from the one in SkinCardAdapter.
                    SubSkinAdapter.lastClickTime = SystemClock.elapsedRealtime();
                    PrefsHelper clickCounter = new PrefsHelper();
                    // The count is read straight from MySharedPref but written through savePref,
                    // so it only advances if savePref writes to that same file and key.
                    int clickCount = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("no_of_click", 0);
                    clickCount += 1;
                    clickCounter.savePref(adapter.activity, clickCount, "no_of_click");
                    if (!PrefsHelper.isPurchased(adapter.activity)) {
                        RemoteConfig.ensureLoaded();
                        int adStatus = Integer.parseInt(
                                RemoteConfig.remoteConfig.getString("int_sub_screen_image_click_on_off"));

                        // For example, with getAllButtonClicks at 3, clicks 1 and 2 open directly
                        // and click 3 shows the ad. That value must not be zero.
                        if (adStatus == 1 && clickCount % RemoteConfig.getAllButtonClicks() == 0) {
                            AdManager.showInterstitial(adapter.activity, new SubSkinInterstitialCallback(adapter, skin, clickCounter), 0);
                        } else {
                            adapter.openInstructions(skin);
                        }
                    } else {
                        adapter.openInstructions(skin);
                    }
                }
            }else {
                NetworkUtils.showNoInternetDialog(adapter.activity);
            }
        }
}
