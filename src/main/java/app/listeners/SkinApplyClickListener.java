package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Starts a skin download, gated on network, purchase state and a one-time reward ad.
 */
public class SkinApplyClickListener implements View.OnClickListener {

    public final SubSkinHorizontalActivity activity;
    public final TextView nameView;
    public final String skinName;
    public final TextView hintView;
    public final LinearLayout hintLayout;

    public SkinApplyClickListener(SubSkinHorizontalActivity activity,
                                  TextView nameView, String skinName,
                                  TextView hintView, LinearLayout hintLayout) {
        this.activity = activity;
        this.nameView = nameView;
        this.skinName = skinName;
        this.hintView = hintView;
        this.hintLayout = hintLayout;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNoInternetDialog(activity);
            return;
        }

        // Purchased users skip both the ad step and the reward flag.
        if (PrefsHelper.isPurchased(activity)) {
            hintView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);

            // The text "Original Skin" maps to the fixed name "Original%20File". Other names get
            // spaces replaced by %20, e.g. "Dark Night" to "Dark%20Night".
            if (nameView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", nameView.getText().toString());
                return;
            }

            activity.openSubSkin(skinName.replaceAll(" ", "%20"), skinName);
            return;
        }

        // The native exit ad is preloaded only when both remote values are 1.
        if (RemoteConfig.getPreloadNativeEnabled() == 1 &&
                RemoteConfig.getNativeViewAllClickVisibility() == 1) {
            AdManager.preloadNativeExitAd(activity);
        }

        // The flag is stored before any ad runs, so the ad step happens on the first unpurchased
        // click only, whatever the ad's outcome. Later clicks download directly.
        activity.isReady = activity.myPrefs.getBoolean("rewardviewll", false);

        if (!activity.isReady) {
            activity.myPrefsEditor.putBoolean("rewardviewll", true);
            activity.myPrefsEditor.apply();

            // A reward value of 1 uses a rewarded ad and 2 a rewarded interstitial. Any other
            // value downloads at once.
            if (RemoteConfig.getRewardEnabled() == 1) {
                if (nameView.getText().toString().equals("Original Skin")) {
                    SubSkinHorizontalActivity.loadViewAllRewardAd(
                            activity,
                            "Original%20File",
                            nameView.getText().toString()
                    );
                } else {
                    SubSkinHorizontalActivity.loadViewAllRewardAd(
                            activity,
                            skinName.replaceAll(" ", "%20"),
                            skinName
                    );
                }
                return;
            }

            if (RemoteConfig.getRewardEnabled() == 2) {
                if (nameView.getText().toString().equals("Original Skin")) {
                    SubSkinHorizontalActivity.showViewAllInterstitial(
                            activity,
                            "Original%20File",
                            nameView.getText().toString()
                    );
                } else {
                    SubSkinHorizontalActivity.showViewAllInterstitial(
                            activity,
                            skinName.replaceAll(" ", "%20"),
                            skinName
                    );
                }
                return;
            }

            // Names other than "Original Skin" fall through to the download at the end.
            hintView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);

            if (nameView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", nameView.getText().toString());
                return;
            }

        } else {
            hintView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);

            if (nameView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", nameView.getText().toString());
                return;
            }
        }

        // Shared final download for unpurchased paths that show no reward ad.
        activity.openSubSkin(skinName.replaceAll(" ", "%20"), skinName);
    }
}
