/*
 * Callbacks for the rewarded ad that showLifeDialog loads when the remote reward mode is 1. Lives
 * are granted only in onCancel, which raises banner_count from 0 to 5 or just reports the reward
 * when lives remain. onConfirm and onDismiss close the life dialog and log, and onConfirm also
 * tells the user to try later.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.billing.AdFlags;
import com.Game.Activity.GameActivity;

public class LifeRewardListener implements AdFlags.DialogListener {
    public final GameAdapter adapter;

    public LifeRewardListener(GameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfirm() {
        if (adapter.lifeDialog != null) adapter.lifeDialog.dismiss();
        adapter.analyticsBundle.putString("Game_life_collect_reward_error", "Game_life_collect_reward_error");
        adapter.analytics.logEvent("Game_life_collect_reward_error", adapter.analyticsBundle);
        Toast.makeText(adapter.activity, "Try after sometime", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss() {
        if (adapter.lifeDialog != null) adapter.lifeDialog.dismiss();
        adapter.analyticsBundle.putString("Game_life_collect_reward_dismiss", "Game_life_collect_reward_dismiss");
        adapter.analytics.logEvent("Game_life_collect_reward_dismiss", adapter.analyticsBundle);
    }

    @Override
    public void onCancel() {
        SharedPreferences sp = adapter.activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A missing key falls back to GameActivity.userLifeCount, so the top-up applies only when
        // that stored or default value is 0; for example 0 becomes 5, while 3 is left as it is.
        int lifeCount = sp.getInt("banner_count", GameActivity.userLifeCount);
        if (lifeCount == 0) {
            lifeCount = lifeCount + 5;
            editor.putInt("banner_count", lifeCount);
            editor.apply();
        } else {
            Toast.makeText(adapter.activity, "The user earned the reward.",
                    Toast.LENGTH_SHORT).show();
            Log.d("TAG", "The user earned the reward.");
        }
        adapter.analyticsBundle.putString("Game_life_collect_reward_earn", "Game_life_collect_reward_earn");
        adapter.analytics.logEvent("Game_life_collect_reward_earn", adapter.analyticsBundle);
    }
}
