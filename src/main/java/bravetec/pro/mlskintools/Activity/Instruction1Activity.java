/*
 * Shows the first instruction step for a skin whose name, image URL and zip URL arrive as intent
 * extras, and hands them on to Instruction2Activity. On create it logs an analytics event, fills
 * the skin name and shows or hides a banner. The choice depends on whether the user has purchased
 * and on a remote-config flag. The Next button is debounced and needs a network. It bumps a click
 * counter in shared preferences and, every N-th click, shows an interstitial before navigating.
 * Back, by button or system gesture, may show an interstitial and then finishes. One Bundle is
 * reused for every analytics event.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import java.util.HashMap;

import bravetec.pro.mlskintools.R;

public class Instruction1Activity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    /**
     * Every event puts another key into this same Bundle, so each later event also carries the
     * keys put by earlier ones.
     */
    public Bundle bundle;
    public ImageView backButton;
    public TextView skinNameText;
    public Button nextButton;
    public RelativeLayout adViewLayout, adViewContainer;
    /**
     * Static, so all instances of this activity share the debounce window. Instruction2Activity
     * keeps its own separate one.
     */
    public static long lastClickTime = 0;
    /**
     * Replaced in onCreate by the incoming extra and forwarded as-is by openInstruction2, so each
     * step of the flow receives the same map.
     */
    public HashMap<String, String> removeAdsFlags = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction1);
        Window window = getWindow();
        // Drawing system-bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString("Instruction_1_IN", "Instruction_1_IN");
        analytics.logEvent("Instruction_1_IN", bundle);
        skinNameText = findViewById(R.id.tv_skinName_instruction1);
        backButton = findViewById(R.id.im_back_instr1);
        nextButton = findViewById(R.id.btn_instruction_1);
        adViewLayout = findViewById(R.id.adView_instru1);
        adViewContainer = findViewById(R.id.adView_instru1_Rl);

        skinNameText.setText(getIntent().getStringExtra("skin_name"));
        // Unchecked cast of the serializable extra. If the extra is absent this becomes null, and
        // null is what gets forwarded.
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        // Purchased users never see a banner. For others the remote value must parse as an int,
        // and a non-numeric string throws NumberFormatException here.
        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            int showBanner = Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_instruction_1"));
            // Only the value 1 shows the banner. Any other number collapses both ad views.
            if (showBanner == 1) {
                if (adViewLayout != null && adViewContainer != null) {
                    AdManager.showBanner(Instruction1Activity.this, adViewLayout, adViewContainer, 0);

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


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle.putString("back_btn_instruction_1_activity", "back_btn_instruction_1_activity");
                analytics.logEvent("back_btn_instruction_1_activity", bundle);
                // Same gate as onBackPressed: an interstitial only for non-purchasers when the
                // remote flag is 1, otherwise finish at once.
                if (!PrefsHelper.isPurchased(Instruction1Activity.this)) {
                    RemoteConfig.ensureLoaded();
                    int showInterstitial = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_back_instruction_1_activity_on_off"));
                    if (showInterstitial == 1) {
                        // Both callbacks end in finish(), so the screen closes after the ad
                        // whatever the outcome. Only the logged event differs.
                        NetworkUtils.DialogListener dialogListener = new NetworkUtils.DialogListener() {
                            @Override
                            public void onConfirm() {
                                bundle.putString("int_error_instruction_1_activity", "int_error_instruction_1_activity");
                                analytics.logEvent("int_error_instruction_1_activity", bundle);
                                finish();
                            }

                            @Override
                            public void onDismiss() {
                                bundle.putString("int_dismiss_instruction_1_activity", "int_dismiss_instruction_1_activity");
                                analytics.logEvent("int_dismiss_instruction_1_activity", bundle);
                                finish();
                            }
                        };
                        AdManager.showInterstitial(Instruction1Activity.this, dialogListener, 0);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bundle.putString("next_btn_instruction_1_activity", "next_btn_instruction_1_activity");
                analytics.logEvent("next_btn_instruction_1_activity", bundle);

                // check whether the network is available
                if (NetworkUtils.isNetworkAvailable(Instruction1Activity.this)) {

                    // preventing multiple clicks, using threshold of 2000 milliseconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        Toast.makeText(Instruction1Activity.this, "Please wait", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The timestamp is stored only after the check passes. A tap rejected as too
                    // soon therefore does not push the window further out.
                    lastClickTime = SystemClock.elapsedRealtime();

                    final PrefsHelper prefsHelper = new PrefsHelper();
                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    // The counter lives under "no_of_click" in "MySharedPref". It is read here,
                    // incremented before use, and written back through PrefsHelper.savePref.
                    int numberOfClicks = sharedPreferences.getInt("no_of_click", 0);
                    prefsHelper.savePref(Instruction1Activity.this, ++numberOfClicks, "no_of_click");

                    if (!PrefsHelper.isPurchased(Instruction1Activity.this)) {
                        RemoteConfig.ensureLoaded();
                        int showInterstitial = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_next_btn_instruction_1_activity_on_off"));
                        if (showInterstitial == 1) {
                            // With getAllButtonClicks() returning 3, stored counts 0, 1 and 2
                            // become 1, 2 and 3, and only the third tap shows the ad. If it is
                            // never reset, the sixth and ninth taps follow.
                            if (numberOfClicks % RemoteConfig.getAllButtonClicks() == 0) {
                                NetworkUtils.DialogListener dialogListener = new NetworkUtils.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        openInstruction2(Instruction1Activity.this);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // The counter is reset to 0 only when the ad is dismissed.
                                        // After onConfirm it keeps counting, so the next ad falls
                                        // on the next multiple.
                                        prefsHelper.savePref(Instruction1Activity.this, 0, "no_of_click");
                                        openInstruction2(Instruction1Activity.this);
                                    }
                                };
                                AdManager.showInterstitial(Instruction1Activity.this, dialogListener, 0);
                            } else {
                                openInstruction2(Instruction1Activity.this);
                            }
                        } else {
                            openInstruction2(Instruction1Activity.this);
                        }
                    } else {
                        openInstruction2(Instruction1Activity.this);
                    }
                } else {
                    NetworkUtils.showNoInternetDialog(Instruction1Activity.this);
                }

            }
        });
    }

    // Opens Instruction2Activity with the current skin's extras
    public static void openInstruction2(Instruction1Activity activity) {
        Intent intent = new Intent(activity, Instruction2Activity.class);
        // The extras are copied straight from this activity's own intent, so a missing value
        // reaches Instruction2Activity as null.
        intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
        intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
        activity.startActivity(intent);

        // This screen is closed only when Instruction0Activity.navigationMode is 0 on Android 11
        // (API 30) or later. Otherwise it stays on the back stack beneath step two.
        if (Instruction0Activity.navigationMode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called. The activity closes only through the explicit
        // finish() calls. Unlike the on-screen back button, no back-button event is logged here.
        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            int showInterstitial = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_back_instruction_1_activity_on_off"));
            if (showInterstitial == 1) {
                AdManager.showInterstitial(this, new NetworkUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        bundle.putString("int_error_instruction_1_activity", "int_error_instruction_1_activity");
                        analytics.logEvent("int_error_instruction_1_activity", bundle);
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        bundle.putString("int_dismiss_instruction_1_activity", "int_dismiss_instruction_1_activity");
                        analytics.logEvent("int_dismiss_instruction_1_activity", bundle);
                        finish();
                    }
                }, 0);
                // Returning here leaves finishing to the listener callbacks, so the activity does
                // not close before the interstitial is shown.
                return;
            }
        }
        finish();
    }

    @Override
    public void onResume() {
        // Unlike Instruction2Activity, nothing is rechecked on resume, so the banner state set in
        // onCreate stays until recreation.
        super.onResume();
    }
}
