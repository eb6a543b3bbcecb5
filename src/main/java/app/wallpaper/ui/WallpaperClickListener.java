/*
 * Handles a tap on a wallpaper row by opening WallpaperActivity with that wallpaper's
 * webformatUrl. Taps are first debounced, then counted in the "no_of_click" preference. For users
 * who haven't purchased, it may preload a native exit ad and show an interstitial on every N-th
 * click before opening. Unlike the slider listener, dismissing the ad resets the counter.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.Prisanex.Activity.WallpaperActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils.DialogListener;

public class WallpaperClickListener implements View.OnClickListener {

    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Because lastClickTime is static, the two-second window covers every wallpaper list. A click
     * blocked by it neither counts nor opens anything.
     */
    @Override
    public void onClick(View v) {
        // Ignore clicks that come within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - WallpaperAdapter.lastClickTime < 2000)
            return;
        else
            WallpaperAdapter.lastClickTime = SystemClock.elapsedRealtime();
        // This helper instance also writes the counter inside the dismiss callback below.
        PrefsHelper prefsHelper = new PrefsHelper();
        // Reads the count from "MySharedPref", adds one for this tap, and saves it with
        // PrefsHelper under the same key.
        int noOfClickItem = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("no_of_click",0);
        noOfClickItem++;
        prefsHelper.savePref(adapter.activity, noOfClickItem,"no_of_click");
        // Purchased users skip the preload and the ad and open the wallpaper directly.
        if (!PrefsHelper.isPurchased(adapter.activity)) {
            // The native exit ad is preloaded only when both remote values equal 1.
            if (RemoteConfig.getPreloadNativeEnabled() == 1) {
                if (RemoteConfig.getNativeBannerWallpaperSetVisibility() ==1) {
                    AdManager.preloadNativeExitAd(adapter.activity);
                }
            }
            // Show an interstitial on every N-th click
            if (noOfClickItem % RemoteConfig.getAllButtonClicks() == 0 ) {
                // Only dismissal resets the counter to 0. With N = 3, clicks 1 and 2 open directly
                // and click 3 shows the ad. After a dismiss, the next ad comes three clicks later.
                // After onConfirm the count stays at 3, so the next ad is at 6.
                DialogListener dialogListener = new DialogListener() {
                    @Override
                    public void onDismiss() {
                        prefsHelper.savePref(adapter.activity, 0, "no_of_click");
                        adapter.bundle.putString("wallpaper_int_dismiss", "wallpaper_int_dismiss");
                        adapter.analytics.logEvent("wallpaper_int_dismiss", adapter.bundle);
                        // Both callbacks open the same screen, so the user gets the wallpaper
                        // whichever way the ad ends.
                        Intent intent = new Intent(adapter.activity, WallpaperActivity.class);
                        intent.putExtra("webformatURL", adapter.wallpapers.get(position).webformatUrl);
                        adapter.activity.startActivity(intent);
                    }

                    @Override
                    public void onConfirm() {
                        adapter.bundle.putString("wallpaper_int_error", "wallpaper_int_error");
                        adapter.analytics.logEvent("wallpaper_int_error", adapter.bundle);
                        Intent intent = new Intent(adapter.activity, WallpaperActivity.class);
                        intent.putExtra("webformatURL", adapter.wallpapers.get(position).webformatUrl);
                        adapter.activity.startActivity(intent);
                    }
                };
                AdManager.showInterstitial(adapter.activity, dialogListener, 0);
            } else {
                // Not an N-th click, so the wallpaper opens with no ad.
                Intent intent = new Intent(adapter.activity, WallpaperActivity.class);
                intent.putExtra("webformatURL", adapter.wallpapers.get(position).webformatUrl);
                adapter.activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(adapter.activity, WallpaperActivity.class);
            intent.putExtra("webformatURL", adapter.wallpapers.get(position).webformatUrl);
            adapter.activity.startActivity(intent);
        }
    }
}
