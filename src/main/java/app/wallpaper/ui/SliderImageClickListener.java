/*
 * Handles a tap on a slider row. It logs the tap, then raises the "no_of_click" counter stored in
 * the "MySharedPref" preferences. For users who haven't purchased, it may show an interstitial
 * before calling the adapter's SliderCallback with the row position. Every path ends by forwarding
 * the tap, either at once or from the ad's dismiss or confirm callback.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils.DialogListener;

public class SliderImageClickListener implements View.OnClickListener {

    public final SliderAdapter adapter;
    public final int position;

    public SliderImageClickListener(SliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.bundle.putString("Wallpaper_slider_image_click", "Wallpaper_slider_image_click");
        adapter.analytics.logEvent("Wallpaper_slider_image_click", adapter.bundle);
        // Reads the same counter that WallpaperClickListener reads, so taps in both lists advance
        // one shared count.
        int noOfClickItem = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("no_of_click",0);
        noOfClickItem++;
        SharedPreferences sharedPreferences = adapter.activity.getSharedPreferences("MySharedPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putInt("no_of_click",noOfClickItem);
        editor.apply();
        // Users who have purchased skip the ad logic and go straight to the callback.
        if (!PrefsHelper.isPurchased(adapter.activity)) {
            // The remote values must be loaded before the remote switch and the click divisor are
            // read below.
            RemoteConfig.ensureLoaded();
            // Show an interstitial on every N-th click when it is switched on remotely
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_wallpaper_screen_image_click_on_off")) == 1 &&
                    noOfClickItem%RemoteConfig.getAllButtonClicks() == 0) {
                // Both outcomes log an event and then forward the tap, so the user always reaches
                // the category. The counter is never reset here. With a divisor of 4, the ad shows
                // on clicks 4, 8, 12 and so on.
                DialogListener dialogListener = new DialogListener() {
                    @Override
                    public void onDismiss() {
                        adapter.bundle.putString("Wallpaper_slider_int_dismiss", "Wallpaper_slider_int_dismiss");
                        adapter.analytics.logEvent("Wallpaper_slider_int_dismiss", adapter.bundle);
                        adapter.listener.onCategoryClicked(position);
                    }

                    @Override
                    public void onConfirm() {
                        adapter.bundle.putString("Wallpaper_slider_int_error", "Wallpaper_slider_int_error");
                        adapter.analytics.logEvent("Wallpaper_slider_int_error", adapter.bundle);
                        adapter.listener.onCategoryClicked(position);
                    }

                };
                AdManager.showInterstitial(adapter.activity, dialogListener, 0);
            } else {
                // Reached when the remote switch isn't 1 or this isn't an N-th click.
                adapter.listener.onCategoryClicked(position);
            }
        } else {
            adapter.listener.onCategoryClicked(position);
        }
    }
}
