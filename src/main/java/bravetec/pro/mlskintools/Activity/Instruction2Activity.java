/*
 * Shows the second instruction step and forwards the skin's name, URLs and the ad-flag map to
 * SkinDownloadActivity. Setup in onCreate logs entry and hides or shows a remove-ads button from
 * the forwarded map and the purchase state. It also decides the banner the same way as step one,
 * from a remote-config flag. The remove-ads button starts a subscription through MyApp, then
 * rechecks the purchase state 2 seconds later. The Next button shares the debounce and the
 * every-N-th-click interstitial rule with Instruction1Activity, and uses the same "no_of_click"
 * preference. onResume hides every ad view once a purchase is recorded.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import java.util.HashMap;
import java.util.Objects;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

public class Instruction2Activity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    /**
     * Shared by every analytics event of this screen, so later events carry the keys put by
     * earlier ones.
     */
    public Bundle bundle;
    public ImageView backButton;
    public TextView skinNameText;
    public Button nextButton;
    public RelativeLayout removeAdsButton, adViewLayout, adViewContainer;
    /**
     * Static and separate from Instruction1Activity.lastClickTime. A tap on this screen is checked
     * only against earlier taps on this screen.
     */
    public static long lastClickTime = 0;
    /**
     * Holds the map received from the previous step. Its "Instruction2Activity" entry controls the
     * remove-ads button here, and the whole map goes on to SkinDownloadActivity.
     */
    public HashMap<String,String> removeAdsFlags = new HashMap<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction2);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));


        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString("Instruction_2_IN", "Instruction_2_IN");
        analytics.logEvent("Instruction_2_IN", bundle);
        nextButton = findViewById(R.id.btn_instruction_2);
        skinNameText = findViewById(R.id.tv_skinName_instruction2);
        backButton = findViewById(R.id.im_back_instr2);
        removeAdsButton = findViewById(R.id.remove_ads_skin_preview);
        adViewLayout = findViewById(R.id.adView_instru2);
        adViewContainer = findViewById(R.id.adView_instru2_Rl);


        // Unlike step one, the back button here finishes at once with no interstitial.
        // onBackPressed is not overridden, so the system back gesture also skips ads.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("back_btn_click_instruction_2_activity", "back_btn_click_instruction_2_activity");
                analytics.logEvent("back_btn_click_instruction_2_activity", bundle);
                finish();
            }
        });


        skinNameText.setText(getIntent().getStringExtra("skin_name"));
        // Unchecked cast. The visibility check below calls get on this map directly, so it must be
        // non-null.
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        if (!PrefsHelper.isPurchased(this)) {
            // Objects.equals treats a missing "Instruction2Activity" entry as not "true", so the
            // button stays hidden. The forwarded map itself must be present, since removeAdsFlags.get is
            // called on it directly.
            if (Objects.equals(removeAdsFlags.get("Instruction2Activity"), "true")) {
                removeAdsButton.setVisibility(View.VISIBLE);
            } else {
                removeAdsButton.setVisibility(View.GONE);
            }
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }



        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            // A non-numeric remote value throws NumberFormatException. Only 1 shows the banner,
            // and purchased users always get both ad views collapsed.
            int showBanner = Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_instruction_2"));
            if (showBanner == 1) {
                if (adViewLayout != null && adViewContainer != null) {
                    AdManager.showBanner(Instruction2Activity.this, adViewLayout, adViewContainer, 0);

                } else {
                    adViewLayout.setVisibility(View.GONE);
                    adViewContainer.setVisibility(View.GONE);
                }
            } else {
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adViewLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }


        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The SKU is read from remote config before the network check, so it is fetched
                // even when the no-internet dialog is shown instead.
                String sku = RemoteConfig.getSkuKeyActivity();
                if (NetworkUtils.isNetworkAvailable(Instruction2Activity.this)) {

                    MyApp.getInstance().launchSubscription(Instruction2Activity.this, new NetworkUtils.PurchaseListener() {
                        @Override
                        public void onPurchased(Purchase purchase) {
                            // Builds a text form of the purchase, which nothing in this method
                            // reads afterwards.
                            String s =" purchased " +" "+ purchase ;
                            bundle.putString("Purchased_instruction_2_activity",  "Purchased_instruction_2_activity");
                            analytics.logEvent("Purchased_instruction_2_activity", bundle);
                            // The purchase callback may come off the main thread. Views are
                            // touched only inside a Runnable that runOnUiThread puts on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Waits 2000 ms and then asks PrefsHelper again rather than
                                    // trusting the callback. That leaves time for the purchase
                                    // state to be recorded first. If it still reads not-purchased,
                                    // the banner layout and button are made visible again.
                                    // adViewContainer is left unchanged here.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PrefsHelper.isPurchased(Instruction2Activity.this)) {
                                                adViewLayout.setVisibility(View.GONE);
                                                removeAdsButton.setVisibility(View.GONE);
                                            }
                                            else{
                                                adViewLayout.setVisibility(View.VISIBLE);
                                                removeAdsButton.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }, 2000);

                                }
                            });
                        }

                        @Override
                        public void onCancelled() {
                            // Only logs. The button and banner keep their current visibility.
                            bundle.putString("Not_Purchased_instruction_2_activity", "Not_Purchased_instruction_2_activity");
                            analytics.logEvent("Not_Purchased_instruction_2_activity", bundle);
                        }
                    }, sku);
                }
                else {
                    NetworkUtils.showNoInternetDialog(Instruction2Activity.this);
                }
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check whether the network is available
                if (NetworkUtils.isNetworkAvailable(Instruction2Activity.this)) {

                    // preventing multiple clicks, using threshold of 2000 milliseconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        Toast.makeText(Instruction2Activity.this, "Please wait", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    final PrefsHelper prefsHelper = new PrefsHelper();
                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    // Same preference key as Instruction1Activity. Taps on either screen advance
                    // one shared count, so a tap on step one can bring the next ad closer on this
                    // screen.
                    int numberOfClicks = sharedPreferences.getInt("no_of_click", 0);
                    prefsHelper.savePref(Instruction2Activity.this, ++numberOfClicks, "no_of_click");

                    if (!PrefsHelper.isPurchased(Instruction2Activity.this)) {
                        RemoteConfig.ensureLoaded();
                        int showInterstitial = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_next_btn_instruction_2_activity_on_off"));
                        if (showInterstitial == 1) {
                            // With getAllButtonClicks() returning 4 and a stored count of 3, this
                            // tap makes it 4. 4 % 4 == 0, so the interstitial shows.
                            if (numberOfClicks % RemoteConfig.getAllButtonClicks() == 0) {
                                NetworkUtils.DialogListener dialogListener = new NetworkUtils.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Navigation starts before the event is logged. Because it
                                        // only calls startActivity, the logging still runs.
                                        openSkinDownload(Instruction2Activity.this);
                                        bundle.putString("int_error_instruction_2_activity", "int_error_instruction_2_activity");
                                        analytics.logEvent("int_error_instruction_2_activity", bundle);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // The counter resets only on dismiss, as on step one. The
                                        // confirm path leaves it at its current value.
                                        prefsHelper.savePref(Instruction2Activity.this, 0, "no_of_click");
                                        bundle.putString("int_dismiss_instruction_2_activity", "int_dismiss_instruction_2_activity");
                                        analytics.logEvent("int_dismiss_instruction_2_activity", bundle);
                                        openSkinDownload(Instruction2Activity.this);
                                    }
                                };
                                AdManager.showInterstitial(Instruction2Activity.this, dialogListener, 0);
                            } else {
                                openSkinDownload(Instruction2Activity.this);
                            }
                        } else {
                            openSkinDownload(Instruction2Activity.this);
                        }
                    } else {
                        openSkinDownload(Instruction2Activity.this);
                    }
                } else {
                    NetworkUtils.showNoInternetDialog(Instruction2Activity.this);
                }
            }
        });
    }

    // Opens SkinDownloadActivity with the current skin's extras
    public static void openSkinDownload(Instruction2Activity activity) {
        Intent intent = new Intent(activity, SkinDownloadActivity.class);
        // Extras are read from this activity's own intent. A value that was null at step one stays
        // null here.
        intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
        intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
        activity.startActivity(intent);

        // As in step one, this screen finishes only when Instruction0Activity.navigationMode is 0
        // on API 30 or later. Otherwise back returns here from the download screen.
        if (Instruction0Activity.navigationMode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks guard the case where onCreate did not set the views. After a purchase,
        // coming back here hides all three ad views, including adViewContainer, which the delayed
        // check above leaves alone.
        if (removeAdsButton != null && adViewContainer != null && adViewLayout != null) {
            if (PrefsHelper.isPurchased(this)) {
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
                removeAdsButton.setVisibility(View.GONE);
            }

        }
    }
}
