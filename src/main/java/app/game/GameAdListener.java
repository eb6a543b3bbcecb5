/*
 * Callbacks for the interstitial that GameClickListener shows on every Nth game tap. Each outcome
 * logs its own event through the adapter's shared analytics bundle and then opens webview with the
 * game's url and title. So the game opens whether the ad ran or failed, and no life count is
 * checked on this path.
 */
package app.game;

import android.content.Intent;

import app.game.model.GameItem;
import app.net.NetworkUtils;
import com.Game.Activity.webview;

public class GameAdListener implements NetworkUtils.DialogListener {
    public final GameAdapter adapter;
    public final GameItem item;

    public GameAdListener(GameAdapter adapter, GameItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        adapter.analyticsBundle.putString("Game_click_int_error", "Game_click_int_error");
        adapter.analytics.logEvent("Game_click_int_error", adapter.analyticsBundle);
        // The application context only names the target class; the launch goes through the
        // activity, so no new-task flag is needed.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), webview.class);
        intent.putExtra("url", item.url);
        intent.putExtra("name", item.title);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        adapter.analyticsBundle.putString("Game_click_int_dismiss", "Game_click_int_dismiss");
        adapter.analytics.logEvent("Game_click_int_dismiss", adapter.analyticsBundle);
        Intent intent = new Intent(adapter.activity.getApplicationContext(), webview.class);
        intent.putExtra("url", item.url);
        intent.putExtra("name", item.title);
        adapter.activity.startActivity(intent);
    }
}
