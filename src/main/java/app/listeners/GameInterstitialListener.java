/*
 * Holds only the SubSkinHorizontalActivity passed in, which serves both as the intent's context
 * and as the caller of startActivity. Nothing is logged, and which outcome happened is not
 * recorded.
 */
package app.listeners;

import android.content.Intent;

import app.net.NetworkUtils;

import com.Game.Activity.GameActivity;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Interstitial of the home screen's game button. Either outcome opens the games screen.
 */
public class GameInterstitialListener implements NetworkUtils.DialogListener {
    public final SubSkinHorizontalActivity activity;

    public GameInterstitialListener(SubSkinHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, GameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(activity, GameActivity.class);
        activity.startActivity(intent);
    }
}
