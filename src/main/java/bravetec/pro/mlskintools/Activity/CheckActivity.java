/*
 * Shows the chosen skin's name and the app's external Downloads folder, then sends the user on to
 * InstallActivity with the skin name, image URL, zip URL and remove-ads flag map taken from the
 * incoming intent. onCreate sets up all the behaviour: an optional rate dialog when the skin's zip
 * already exists, a remove-ads button that starts a subscription, a banner ad, and a next button
 * that shows a loading dialog for three seconds before navigating. Ads and the remove-ads button
 * depend on PrefsHelper.isPurchased and on Remote Config switches read as integers, where 1 means
 * on. onResume hides them again once a purchase is recorded. A click counter stored in
 * "MySharedPref" decides which next-button taps show an interstitial first.
 */
package bravetec.pro.mlskintools.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.CheckBackClickListener;
import app.listeners.CheckRateNowListener;
import app.listeners.DialogCancelListener;
import app.listeners.RateLaterClickListener;
import app.listeners.RatingFeedbackListener;
import app.net.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import bravetec.pro.mlskintools.Models.BooVariable;
import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

@SuppressLint("SetTextI18n")
public class CheckActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    /**
     * One Bundle is reused for every event logged here, so each putString adds a key and later
     * events also carry the keys of earlier ones.
     */
    public Bundle analyticsBundle;
    public RelativeLayout removeAdsPreview,adViewContainer,adView;
    /**
     * onCreate replaces this with the map from the "remove_ads_button_hide_show" extra. The value
     * "true" under "CheckActivity" shows the remove-ads button, and the same map is passed on to
     * InstallActivity.
     */
    public HashMap<String, String> removeAdsFlags = new HashMap<>();
    /**
     * Set from the "RateDialogShown" extra, false when absent; it is one of the two conditions for
     * showing the rate dialog.
     */
    public boolean  rateDialogShown=false;
    /**
     * Passed as the last argument to every AdManager call in this class.
     */
    public static final int defaultFlag = 0;
    public Button nextButton;
    public TextView tvCheckPath;
    /**
     * Holds the stored "no_of_click" count after this tap's increment; the timer callback reads it
     * three seconds later.
     */
    public int clickCount;
    public ImageView imBack;
    public TextView tvSkinName;
    public static long lastClickTime = 0;
    /**
     * Non-cancelable loading dialog shown while the next button waits; only the timer or the
     * offline branch dismisses it.
     */
    public Dialog loadingDialog;
    @Override
    public void onBackPressed() {
        // For unpurchased users with "int_back_check_activity_on_off" equal to 1, closing waits
        // for the interstitial listener; either callback finishes the activity.
        if (!PrefsHelper.isPurchased(CheckActivity.this)) {
            RemoteConfig.ensureLoaded();
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_back_check_activity_on_off")) == 1) {
                AdManager.showInterstitial(CheckActivity.this, new   NetworkUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }, defaultFlag);
                // Without this return, the finish() below would close the activity before the ad's
                // callbacks run.
                return;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);

        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));
// for fire base event
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Check_Activity_IN", "Check_Activity_IN");
        analytics.logEvent("Check_Activity_IN", analyticsBundle);

        nextButton = findViewById(R.id.btn_instruction_check);
        tvCheckPath = findViewById(R.id.tv_check_path);
        removeAdsPreview = findViewById(R.id.remove_ads_skin_preview);
        adView = findViewById(R.id.adView_check);
        adViewContainer = findViewById(R.id.adView_check_Rl);
        tvSkinName = findViewById(R.id.tv_skinName_check);
        imBack = findViewById(R.id.im_back_check);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.check_dialog);
// path of folder

        tvCheckPath.setText(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());

// costume dialogue
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and content height, so the transparent background leaves only the dialog
        // layout visible.
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside touches cannot close it, so it stays up until the timer finishes.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        rateDialogShown=getIntent().getBooleanExtra("RateDialogShown",false);
        tvSkinName.setText(getIntent().getStringExtra("skin_name"));
        File file= null;
        try {
            // The zip path is the Downloads directory plus the skin name plus ".zip"; for a skin
            // name "Alpha" it is <Downloads>/Alpha.zip. The name comes from the TextView set just
            // above, which holds the "skin_name" extra.
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), tvSkinName.getText().toString()+".zip");
            new ArrayList<>();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The rate dialog needs all three: the zip on disk, the caller's flag, and
        // "rate_dialog_download_hide_show" equal to 1.
        if (file.exists() && rateDialogShown){

            RemoteConfig.ensureLoaded();
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("rate_dialog_download_hide_show"))==1){
            Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.rate_download);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ImageView closeButton = dialog.findViewById(R.id.close);
            Button rateNow = dialog.findViewById(R.id.rate_now);
            TextView title = dialog.findViewById(R.id.txt_title);
            ImageView imgEmoji = dialog.findViewById(R.id.img_emoji);

            TextView later = dialog.findViewById(R.id.maybe_later);
            // These labels set here replace whatever text the rate_download layout gives these
            // views.
            later.setText("Cancel");
                title.setText("Rate Us!");

            RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
            closeButton.setOnClickListener(new   DialogCancelListener(dialog));
            rateNow.setOnClickListener(new   CheckRateNowListener(CheckActivity.this, ratingBar));
            later.setOnClickListener(new   RateLaterClickListener(CheckActivity.this, dialog));
            // star_five is the emoji shown before any rating change; RatingFeedbackListener is
            // given this view along with the rate button and the dialog.
            imgEmoji.setBackgroundResource(R.drawable.star_five);
            ratingBar.setOnRatingBarChangeListener(new   RatingFeedbackListener(CheckActivity.this, imgEmoji, rateNow, dialog));

            dialog.show();
        }
        }
// back button click

        imBack.setOnClickListener(new   CheckBackClickListener(CheckActivity.this));

        // Unchecked cast: the extra has to be a HashMap<String, String>, and it replaces the
        // field's initial empty map.
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

// remove Ads button show and hide
        if (!PrefsHelper.isPurchased(this) && Objects.equals(removeAdsFlags.get("CheckActivity"), "true")) {
            removeAdsPreview.setVisibility(View.VISIBLE);}else {
            removeAdsPreview.setVisibility(View.GONE);
        }
// a dd banner hide show when purchase

        if (!PrefsHelper.isPurchased(CheckActivity.this)) {
            RemoteConfig.ensureLoaded();
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_check")) == 1) {
                if (adView != null) {
                    if (adViewContainer != null) {
                        AdManager.showBanner(CheckActivity.this, adView, adViewContainer, defaultFlag);
                    } else {
                        adView.setVisibility(View.GONE);
                        adViewContainer.setVisibility(View.GONE);
                    }
                }else {
                    adView.setVisibility(View.GONE);
                    adViewContainer.setVisibility(View.GONE);
                }
            } else {
                adView.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }



// remove Ads button click
        removeAdsPreview.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SKU is read from Remote Config on each tap, not cached when the activity
                // opens.
                final String skuKey = RemoteConfig.getSkuKeyActivity();
                analyticsBundle.putString("remove_ads_click_Check_Activity", "remove_ads_click_Check_Activity");

                analytics.logEvent("remove_ads_click_Check_Activity", analyticsBundle);
                // The subscription flow is started only when a network is available; otherwise the
                // no-internet dialog is shown and nothing else happens.
                if (NetworkUtils.isNetworkAvailable(CheckActivity.this)) {
                    MyApp.getInstance().launchSubscription(CheckActivity.this, new   NetworkUtils.PurchaseListener() {
                        @Override
                        public void onPurchased(Purchase purchase) {
                            analyticsBundle.putString("Purchased_Check_Activity", "Purchased_Check_Activity");
                            analytics.logEvent("Purchased_Check_Activity", analyticsBundle);
                            // Views are changed only on the UI thread. After 2000 ms the stored
                            // purchase state is read again: if it is recorded, the button and
                            // banner are hidden; if not, both are made visible.
                            runOnUiThread(new   Runnable() {
                                @Override
                                public void run() {

                                    new   Handler().postDelayed(new   Runnable() {
                                        @Override
                                        public void run() {
                                            if (PrefsHelper.isPurchased(CheckActivity.this)) {
                                                removeAdsPreview.setVisibility(View.GONE);
                                                adView.setVisibility(View.GONE);
                                            } else {
                                                adView.setVisibility(View.VISIBLE);
                                                removeAdsPreview.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }, 2000); // 2000 milliseconds delay
                                }

                            });

                        }

                        @Override
                        public void onCancelled() {
                            // A cancelled purchase only logs an event and leaves the views as they
                            // are.
                            analyticsBundle.putString("Not_Purchased_Check_Activity", "Not_Purchased_Check_Activity");
                            analytics.logEvent("Not_Purchased_Check_Activity", analyticsBundle);
                        }
                    }, skuKey);
                } else {
                    NetworkUtils.showNoInternetDialog(CheckActivity.this);
                }
            }
        });
// next btn click
        nextButton.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("next_btn_click_Check_Activity", "next_btn_click_Check_Activity");

                analytics.logEvent("next_btn_click_Check_Activity", analyticsBundle);
                // Declared final so the interstitial's onDismiss callback below can reset the
                // counter through it.
                final PrefsHelper prefsHelper=new PrefsHelper();
//  interstitial ad add
                SharedPreferences prefs = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                // The count starts at 0 when the key is missing, is incremented, and is saved
                // under the same key before any ad decision, so offline taps also count.
                clickCount = prefs.getInt("no_of_click", 0);
                clickCount++;
                prefsHelper.savePref(CheckActivity.this, clickCount, "no_of_click");

                // Shown before the network check; the offline branch dismisses it straight away.
                loadingDialog.show();

                if (NetworkUtils.isNetworkAvailable(CheckActivity.this)) {

                    // The CountDownTimer is created on the main looper, so its callbacks run on
                    // the UI thread.
                    Handler mainHandler = new   Handler(Looper.getMainLooper());

                    mainHandler.post(new   Runnable() {
                        @Override
                        public void run() {
                            // Runs for 3000 ms with 1000 ms ticks; the ticks do nothing and only
                            // onFinish acts.
                            new   CountDownTimer(3000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if(loadingDialog!=null) {
                                        // The dialog is dismissed only while it is showing and the
                                        // activity is not finishing, so a closing window is not
                                        // touched.
                                        if (loadingDialog.isShowing() && !(isFinishing())) {
                                            loadingDialog.dismiss();
                                        }
                                    }

// Start activity here
                                    if (!PrefsHelper.isPurchased(CheckActivity.this)) {
                                        RemoteConfig.ensureLoaded();
                                        // An interstitial is shown when the switch is 1 and the
                                        // count is a multiple of getAllButtonClicks(), which must
                                        // be non-zero because it is the modulus. If it returns 3,
                                        // taps 3, 6 and 9 show the ad and the other taps navigate
                                        // directly.
                                        if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_next_btn_check_activity_on_off")) == 1 && clickCount %   RemoteConfig.getAllButtonClicks() == 0) {
                                            AdManager.showInterstitial(CheckActivity.this, new   NetworkUtils.DialogListener() {
                                                @Override
                                                public void onConfirm() {
                                                    openInstallActivity(CheckActivity.this);
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    // Only a dismissal resets the stored count to 0, so
                                                    // the next cycle starts again from the first tap;
                                                    // onConfirm leaves the count as it is.
                                                    prefsHelper.savePref(CheckActivity.this, 0, "no_of_click");
                                                    openInstallActivity(CheckActivity.this);
                                                }
                                            }, defaultFlag);
                                            // This return stops openInstallActivity below from
                                            // running a second time, in addition to the ad
                                            // callback's call.
                                            return;
                                        }
                                    }
                                    // Reached when the user has purchased, the switch is off, or
                                    // the count is not a multiple.
                                    openInstallActivity(CheckActivity.this);
                                }

                            }.start();
                        }
                    });
                } else {
                    // Offline: the loading dialog is closed and no navigation happens, but the
                    // count has already been incremented.
                    loadingDialog.dismiss();
                    NetworkUtils.showNoInternetDialog(CheckActivity.this);
                }

            }
        });


        BooVariable example = new BooVariable();
        example.listener = new BooVariable.ChangeListener() {
            @Override
            public void onChange() {
                Toast.makeText(CheckActivity.this, "blah", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Copies the three string extras from this activity's own intent, not from its views, and adds
     * the current flag map. The activity is not finished, so it stays on the back stack.
     */
    public static void openInstallActivity(CheckActivity checkActivity) {
        Intent intent = new Intent(checkActivity, InstallActivity.class);
        intent.putExtra("skin_name", checkActivity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", checkActivity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", checkActivity.getIntent().getStringExtra("zip_url"));
        intent.putExtra("remove_ads_button_hide_show", checkActivity.removeAdsFlags);
        checkActivity.startActivity(intent);
    }

  @Override

  public void onResume() {
      // Hides the banner, its container and the remove-ads button once a purchase is recorded. It
      // never shows them, so for unpurchased users the visibility chosen in onCreate stays.
      super.onResume();
   //Checking purchased sku

      if (removeAdsPreview != null && adViewContainer != null && adView != null) {
          boolean purchased = PrefsHelper.isPurchased(CheckActivity.this);
          if (purchased) {
              adView.setVisibility(View.GONE);
              adViewContainer.setVisibility(View.GONE);
              removeAdsPreview.setVisibility(View.GONE);
          }
      }



  }

}
