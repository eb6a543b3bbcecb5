/*
 * Handles a click on a skin card's publisher icon. Without a network connection it shows the
 * no-internet dialog. With one, it throttles clicks to one per two seconds using
 * SkinCardAdapter.lastClickTime, then adds one to the shared no_of_click counter in MySharedPref.
 * Users who have not purchased get an interstitial when int_home_screen_view_click_on_off is 1 and
 * the count divides evenly by getAllButtonClicks, with InterstitialCardCallback opening the skin
 * afterwards. Every other click opens the skin directly through the adapter.
 */
package app.skin.list;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import app.ads.AdManager;

import org.json.JSONObject;

public final class ThrottledCardClickListener implements View.OnClickListener{
    public final SkinCardAdapter adapter;
    public final JSONObject item;

    public ThrottledCardClickListener(SkinCardAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v){
        if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // ignore clicks within two seconds of the previous one
            if (elapsedRealtime - SkinCardAdapter.lastClickTime >= 2000) {
                SkinCardAdapter.lastClickTime = SystemClock.elapsedRealtime();
                PrefsHelper clickCounter = new PrefsHelper();
                // This counter is the same one SubSkinClickListener increments, so clicks on both
                // screens add to it.
                int clickCount = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("no_of_click", 0);
                clickCount += 1;
                clickCounter.savePref(adapter.activity, clickCount, "no_of_click");
                if (!PrefsHelper.isPurchased(adapter.activity)) {
                    RemoteConfig.ensureLoaded();
                    int adButtonStatus = Integer.parseInt(
                            RemoteConfig.remoteConfig.getString("int_home_screen_view_click_on_off"));

                    // For example, with getAllButtonClicks at 4, the 4th, 8th and 12th counted
                    // clicks show the ad. A non-numeric switch value would make parseInt throw.
                    if (adButtonStatus == 1 && clickCount % RemoteConfig.getAllButtonClicks() == 0) {
                        AdManager.showInterstitial(adapter.activity, new InterstitialCardCallback(adapter, item, clickCounter), 0);
                    } else {
                        adapter.openSkin(item);
                    }
                } else {
                    adapter.openSkin(item);
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(adapter.activity);
        }
    }
}
