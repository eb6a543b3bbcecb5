/*
 * Callbacks for the interstitial that showLifeDialog shows when the remote reward mode is 2.
 * onDismiss grants lives the same way as the no-ad branch of showLifeDialog and logs a dismiss
 * event: it raises banner_count from 0 to 5, or only shows a toast when lives remain. onConfirm
 * grants nothing; it closes the life dialog and logs an error event.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.net.NetworkUtils;
import com.Game.Activity.GameActivity;

public class LifeInterstitialListener implements NetworkUtils.DialogListener {
    public final GameAdapter adapter;

    public LifeInterstitialListener(GameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfirm() {
        // Guarded against a null dialog before dismissing.
        if (adapter.lifeDialog != null) adapter.lifeDialog.dismiss();
        adapter.analyticsBundle.putString("Game_life_collect_int_error", "Game_life_collect_int_error");
        adapter.analytics.logEvent("Game_life_collect_int_error", adapter.analyticsBundle);
    }

    @Override
    public void onDismiss() {
        SharedPreferences sp = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int lifeCount = sp.getInt("banner_count", GameActivity.userLifeCount);
        if (lifeCount == 0) {
            lifeCount = lifeCount + 5;
            editor.putInt("banner_count", lifeCount);
            editor.apply();
        } else {
            Toast.makeText(adapter.activity, "The user earned the reward.",
                    Toast.LENGTH_SHORT).show();
        }
        adapter.analyticsBundle.putString("Game_life_collect_int_dismiss", "Game_life_collect_int_dismiss");
        adapter.analytics.logEvent("Game_life_collect_int_dismiss", adapter.analyticsBundle);
    }
}
