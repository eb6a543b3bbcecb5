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
 * Reward "view all" button: opens the category, gated on network, purchase state and a one-time
 * reward ad.
 */
public class RewardViewAllClickListener implements View.OnClickListener {

    /**
     * These views and the name are fixed when the listener is created for one category row.
     */
    public final SubSkinHorizontalActivity activity;
    public final TextView titleView;
    public final String categoryName;
    public final TextView viewAllText;
    public final LinearLayout rewardLayout;

    public RewardViewAllClickListener(SubSkinHorizontalActivity activity,
                                      TextView titleView, String categoryName,
                                      TextView viewAllText, LinearLayout rewardLayout) {
        this.activity = activity;
        this.titleView = titleView;
        this.categoryName = categoryName;
        this.viewAllText = viewAllText;
        this.rewardLayout = rewardLayout;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so offline clicks only show the dialog, even for purchased users.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNoInternetDialog(activity);
            return;
        }

        // Purchased users skip both the ad step and the reward flag.
        if (PrefsHelper.isPurchased(activity)) {
            viewAllText.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);

            // The text "Original Skin" maps to the fixed name "Original%20File". Other names get
            // spaces replaced by %20, e.g. "Dark Night" to "Dark%20Night".
            if (titleView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", titleView.getText().toString());
                return;
            }

            // replaceAll takes a regex, but " " matches only a literal space. Other characters
            // pass unchanged, for example "A&B C" becomes "A&B%20C".
            activity.openSubSkin(categoryName.replaceAll(" ", "%20"), categoryName);
            return;
        }

        // The native exit ad is preloaded only when both remote values are 1.
        if (RemoteConfig.getPreloadNativeEnabled() == 1 &&
                RemoteConfig.getNativeViewAllClickVisibility() == 1) {
            // Runs on every unpurchased click, before the flag check, even when no ad follows.
            AdManager.preloadNativeExitAd(activity);
        }

        // The flag is stored before any ad runs, so the ad step happens on the first unpurchased
        // click only, whatever the ad's outcome. Later clicks open it directly.
        activity.isReady = activity.myPrefs.getBoolean("rewardviewll", false);

        // On the first click the flag is written before the ad loads, so a failed or closed ad
        // does not bring the ad step back.
        if (!activity.isReady) {
            activity.myPrefsEditor.putBoolean("rewardviewll", true);
            activity.myPrefsEditor.apply();

            // A reward value of 1 uses a rewarded ad and 2 a rewarded interstitial. Any other
            // value opens the category at once.
            if (RemoteConfig.getRewardEnabled() == 1) {
                if (titleView.getText().toString().equals("Original Skin")) {
                    // On both ad paths viewAllText and rewardLayout keep their current visibility
                    // here.
                    SubSkinHorizontalActivity.loadViewAllRewardAd(
                            activity,
                            "Original%20File",
                            titleView.getText().toString()
                    );
                } else {
                    SubSkinHorizontalActivity.loadViewAllRewardAd(
                            activity,
                            categoryName.replaceAll(" ", "%20"),
                            categoryName
                    );
                }
                return;
            }

            // getRewardEnabled is read a second time, so only a value of exactly 2 reaches this
            // path.
            if (RemoteConfig.getRewardEnabled() == 2) {
                if (titleView.getText().toString().equals("Original Skin")) {
                    SubSkinHorizontalActivity.showViewAllInterstitial(
                            activity,
                            "Original%20File",
                            titleView.getText().toString()
                    );
                } else {
                    SubSkinHorizontalActivity.showViewAllInterstitial(
                            activity,
                            categoryName.replaceAll(" ", "%20"),
                            categoryName
                    );
                }
                return;
            }

            // Names other than "Original Skin" fall through to the opening at the end.
            viewAllText.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);

            if (titleView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", titleView.getText().toString());
                return;
            }

        } else {
            // Later clicks only switch the views and open, with no ad.
            viewAllText.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);

            if (titleView.getText().toString().equals("Original Skin")) {
                activity.openSubSkin("Original%20File", titleView.getText().toString());
                return;
            }
        }

        // Shared final opening for unpurchased paths that show no reward ad.
        activity.openSubSkin(categoryName.replaceAll(" ", "%20"), categoryName);
    }
}
