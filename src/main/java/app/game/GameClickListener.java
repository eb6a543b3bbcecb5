/*
 * Handles a tap on a game thumbnail by counting the tap in MySharedPref and then opening webview,
 * showing an interstitial through GameAdListener, or calling the adapter's showLifeDialog.
 * Purchasers skip all ads; for other users a remote switch and the tap counter pick the path.
 * Lives are read from banner_count and only checked, never spent here.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.game.model.GameItem;
import com.Game.Activity.GameActivity;
import com.Game.Activity.webview;

public final class GameClickListener implements View.OnClickListener {
    public final GameAdapter adapter;
    public final GameItem item;
    public final TextView nameView;

    public GameClickListener(GameAdapter adapter, GameItem item, TextView nameView) {
        this.adapter = adapter;
        this.item = item;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        adapter.analyticsBundle.putString("Game_click", "Game_click");
        adapter.analytics.logEvent("Game_click", adapter.analyticsBundle);
        int userLifeCount = GameActivity.userLifeCount;
        // The counter is read, incremented and saved before any branch, so the value used below
        // already includes this tap.
        int clickCount = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getInt("no_of_click", 0);
        clickCount += 1;
        SharedPreferences.Editor editor = adapter.activity
                .getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
        editor.putInt("no_of_click", clickCount);
        editor.apply();
        // Purchasers see no ads; they only need a nonzero life count to open the game.
        if (PrefsHelper.isPurchased(adapter.activity)) {
            int lifeCount = adapter.prefs.getInt("banner_count", userLifeCount);
            if (lifeCount == 0) {
                adapter.showLifeDialog();
                Toast.makeText(adapter.activity, "Sorry!! You are not playing Games", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(adapter.activity.getApplicationContext(), webview.class);
                intent.putExtra("url", item.url);
                intent.putExtra("name", nameView.getText().toString());
                adapter.activity.startActivity(intent);
            }
        } else {
            // The native ad is preloaded only when both remote flags are 1.
            if (RemoteConfig.getPreloadNativeEnabled() == 1
                    && RemoteConfig.getNativeBannerGameWebViewVisibility() == 1) {
                AdManager.preloadNativeExitAd(adapter.activity);
            }
            RemoteConfig.ensureLoaded();
            // The switch is stored as text and must parse as an integer.
            long interstitialOnOff = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_game_screen_image_click_on_off"));
            // Any value other than 1 opens the game straight away, without checking lives.
            if (interstitialOnOff != 1) {
                Intent intent = new Intent(adapter.activity.getApplicationContext(), webview.class);
                intent.putExtra("url", item.url);
                intent.putExtra("name", nameView.getText().toString());
                adapter.activity.startActivity(intent);
            } else {
                // With getAllButtonClicks at 3, taps 3, 6 and 9 show the interstitial and the game
                // opens from GameAdListener; taps 1, 2, 4 and 5 fall through to the life check.
                if (clickCount % RemoteConfig.getAllButtonClicks() == 0) {
                    GameAdListener listener = new GameAdListener(adapter, item);
                    AdManager.showInterstitial(adapter.activity, listener, 0);
                } else {
                    int lifeCount = adapter.prefs.getInt("banner_count", userLifeCount);
                    if (lifeCount == 0) {
                        adapter.showLifeDialog();
                        Toast.makeText(adapter.activity, "Sorry!! You are not playing Games", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(adapter.activity.getApplicationContext(), webview.class);
                        intent.putExtra("url", item.url);
                        intent.putExtra("name", nameView.getText().toString());
                        adapter.activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
