package bravetec.pro.mlskintools.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.PurchaseListener;
import app.net.NetworkUtils;

import java.util.HashMap;
import java.util.Objects;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

/**
 * First instruction screen, opened by the skin adapters with the skin's name, image and zip link.
 * It shows the skin, the remove-ads button by the forwarded map and a banner, tells the user when
 * the game is missing, and leads on to Instruction1Activity with the shared click cadence.
 */
public class Instruction0Activity extends AppCompatActivity {
    /**
     * The system's navigation mode ("navigation_mode": 0 three buttons, 1 two buttons, 2 gestures),
     * read on each start of this screen. The instruction screens leave the back stack as they go
     * on only when it is 0 on API 30 or newer.
     */
    public static int navigationMode = 0;
    /**
     * Set to 1 by the download screen when neither game package is installed; this screen then
     * shows the install-the-game dialog once and sets it back to 0.
     */
    public static int showMlDialog = 0;
    /**
     * Static, and separate from InstallActivity's throttle: a tap here does not block a tap there.
     */
    public static long lastClickTime = 0;
    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public ImageView backButton, skinImage;
    public TextView skinNameText;
    public Button nextButton;
    public RelativeLayout removeAdsLayout, adsLayout, adsContainer;
    public HashMap<String, String> removeAdsFlags = new HashMap<>();
    public Dialog mlDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction0);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Instruction_0_IN", "Instruction_0_IN");
        analytics.logEvent("Instruction_0_IN", analyticsBundle);

        // Read on every onCreate. Without the setting the default 0 applies, which counts as
        // three-button navigation.
        navigationMode = Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0);

        skinNameText = findViewById(R.id.tv_skinName_instruction0);
        skinImage = findViewById(R.id.img_skin_instruction0);
        backButton = findViewById(R.id.im_back_instr0);
        nextButton = findViewById(R.id.btn_instruction_0);
        removeAdsLayout = findViewById(R.id.remove_ads_skin_preview);
        adsLayout = findViewById(R.id.adView_instru0);
        adsContainer = findViewById(R.id.adView_instru0_Rl);

        skinNameText.setText(getIntent().getStringExtra("skin_name"));
        Glide.with(this).load(getIntent().getStringExtra("img_url")).centerCrop().into(skinImage);
        // Same precondition as the install screen: a user who has not purchased needs this map in
        // the intent.
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        if (!PrefsHelper.isPurchased(this) && Objects.equals(removeAdsFlags.get("Instruction0Activity"), "true")) {
            removeAdsLayout.setVisibility(View.VISIBLE);
        } else {
            removeAdsLayout.setVisibility(View.GONE);
        }

        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            // Must be an integer string, or parseInt throws NumberFormatException.
            int showBanner = Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_instruction_0"));
            if (showBanner == 1) {
                AdManager.showBanner(Instruction0Activity.this, adsLayout, adsContainer, 0);
            } else {
                adsLayout.setVisibility(View.GONE);
                adsContainer.setVisibility(View.GONE);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
            adsContainer.setVisibility(View.GONE);
        }

        // Sent back here from the download screen because the game is not installed.
        if (showMlDialog == 1) {
            // Cleared before the check, so one set of the flag shows the dialog at most once.
            showMlDialog = 0;
            // Shown only if the game is still missing at this moment.
            if (!isGameInstalled()) {
                showInstallGameDialog();
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("back_btn_instruction_0_activity", "back_btn_instruction_0_activity");
                analytics.logEvent("back_btn_instruction_0_activity", analyticsBundle);
                finish();
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sku = RemoteConfig.getSkuKeyActivity();
                analyticsBundle.putString("remove_ads_click_instruction_0_activity", "remove_ads_click_instruction_0_activity");
                analytics.logEvent("remove_ads_click_instruction_0_activity", analyticsBundle);
                if (NetworkUtils.isNetworkAvailable(Instruction0Activity.this)) {
                    MyApp.getInstance().launchSubscription(Instruction0Activity.this, new PurchaseListener(Instruction0Activity.this), sku);
                } else {
                    NetworkUtils.showNoInternetDialog(Instruction0Activity.this);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("next_btn_instruction_0_activity", "next_btn_instruction_0_activity");
                analytics.logEvent("next_btn_instruction_0_activity", analyticsBundle);

                // Offline taps neither count nor start the throttle window.
                if (NetworkUtils.isNetworkAvailable(Instruction0Activity.this)) {

                    // preventing multiple clicks, using threshold of 2000 milliseconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        Toast.makeText(Instruction0Activity.this, "Please wait", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // The same "no_of_click" counter as the later instruction screens.
                    final PrefsHelper prefsHelper = new PrefsHelper();
                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    // Incremented before the ad check, so the tap itself counts. It also counts
                    // for paid users.
                    int numberOfClicks = sharedPreferences.getInt("no_of_click", 0);
                    prefsHelper.savePref(Instruction0Activity.this, ++numberOfClicks, "no_of_click");

                    if (!PrefsHelper.isPurchased(Instruction0Activity.this)) {
                        RemoteConfig.ensureLoaded();
                        int showInterstitial = Integer.parseInt(RemoteConfig.remoteConfig.getString("int_next_btn_instruction_0_activity_on_off"));
                        // getAllButtonClicks must not be 0, or % throws ArithmeticException. With
                        // 3, taps 3, 6 and 9 show the ad unless a dismiss resets the counter.
                        if (showInterstitial == 1 && numberOfClicks % RemoteConfig.getAllButtonClicks() == 0) {
                            AdManager.showInterstitial(Instruction0Activity.this, new NetworkUtils.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    analyticsBundle.putString("int_error_instruction_0_activity", "int_error_instruction_0_activity");
                                    analytics.logEvent("int_error_instruction_0_activity", analyticsBundle);
                                    openInstruction1(Instruction0Activity.this);
                                }

                                @Override
                                public void onDismiss() {
                                    // Reset only after a shown ad is dismissed, so the next ad is
                                    // a full interval away.
                                    prefsHelper.savePref(Instruction0Activity.this, 0, "no_of_click");
                                    analyticsBundle.putString("int_dismiss_instruction_0_activity", "int_dismiss_instruction_0_activity");
                                    analytics.logEvent("int_dismiss_instruction_0_activity", analyticsBundle);
                                    openInstruction1(Instruction0Activity.this);
                                }
                            }, 0);
                            // Returns so that only the callbacks open the next screen, never a
                            // second time from here.
                            return;
                        }
                    }
                    openInstruction1(Instruction0Activity.this);
                } else {
                    NetworkUtils.showNoInternetDialog(Instruction0Activity.this);
                }
            }
        });
    }

    // Opens Instruction1Activity with the current skin's extras
    public static void openInstruction1(Instruction0Activity activity) {
        Intent intent = new Intent(activity, Instruction1Activity.class);
        intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
        intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
        activity.startActivity(intent);

        // Leaves the back stack only with three-button navigation on API 30 or newer. Otherwise
        // Back returns here.
        if (navigationMode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.finish();
        }
    }

    /** True when Mobile Legends or its VNG build is installed. */
    public boolean isGameInstalled() {
        // Either package counts as the game being installed.
        return SkinDownloadActivity.isPackageInstalled(this, SkinDownloadActivity.ML_PACKAGE)
                || SkinDownloadActivity.isPackageInstalled(this, SkinDownloadActivity.VNG_PACKAGE);
    }

    /** Tells the user to install the game first; its button opens the game's store page. */
    public void showInstallGameDialog() {
        mlDialog = new Dialog(this);
        mlDialog.setContentView(R.layout.install_ml_dialog);
        mlDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mlDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button installGame = mlDialog.findViewById(R.id.btn_install_ml);
        TextView close = mlDialog.findViewById(R.id.tv_close_ml_dialog);
        installGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("install_ml_click_instruction_0_activity", "install_ml_click_instruction_0_activity");
                analytics.logEvent("install_ml_click_instruction_0_activity", analyticsBundle);
                // Dismissed before leaving, so the dialog is gone on return.
                mlDialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mobile.legends")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mobile.legends")));
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlDialog.dismiss();
            }
        });
        mlDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a purchase hides the remove-ads button and the banner.
        if (removeAdsLayout != null && adsLayout != null && adsContainer != null) {
            if (PrefsHelper.isPurchased(this)) {
                removeAdsLayout.setVisibility(View.GONE);
                adsLayout.setVisibility(View.GONE);
                adsContainer.setVisibility(View.GONE);
            }
        }
    }
}
