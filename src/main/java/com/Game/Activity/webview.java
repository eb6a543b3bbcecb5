/*
 * Shows one game page in a WebView with JavaScript on, taking the page address and title from the
 * launching intent, and opens a sheet asking the player to spend a life. onCreate stores the
 * analytics objects, the current activity and several views in static fields so that the nested
 * LifeBottomSheet can reach them; the sheet therefore works only after onCreate has set them.
 * Lives are kept as banner_count in MySharedPref, shared with GameActivity. Back presses are
 * counted in GameActivity's static fields to decide when an interstitial plays before leaving.
 */
package com.Game.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.ads.AdManager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import bravetec.pro.mlskintools.R;

@SuppressLint({"SetTextI18n", "SetJavaScriptEnabled", "StaticFieldLeak"})
public class webview extends AppCompatActivity {
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    // Static so LifeBottomSheet, a static nested class, can reach them; each new instance of this
    // screen overwrites them in onCreate.
    public static TextView gameNameView;
    public static TextView lifeCountView;
    public static TemplateView gameNativeAdView;
    public static RelativeLayout gameAdContainer,gameAdContainerRl;

    public static FirebaseAnalytics analytics;
    public static Bundle analyticsBundle;

    // Lets the sheet read preferences and check the purchase state through a context it does not
    // hold itself; set in onCreate.
    public static Activity currentActivity;

    @Override
    public void onBackPressed() {
        analyticsBundle.putString("game_webView_back_btn_click","game_webView_back_btn_click");
        analytics.logEvent("game_webView_back_btn_click",analyticsBundle);
        RemoteConfig.ensureLoaded();
        // The interstitial plays only when the remote switch is 1, the shared press count equals
        // GameActivity.backIntCount and nothing was purchased. Otherwise the count grows and the
        // screen closes, so with backIntCount 2 the first two exits close directly and the third
        // shows the ad.
        if((Integer.parseInt(RemoteConfig.remoteConfig.getString("int_back_webview_game_on_off")) == 1) && (GameActivity.backPressCount == GameActivity.backIntCount) && !PrefsHelper.isPurchased(this)){
            AdManager.showInterstitial(this, new NetworkUtils.DialogListener() {
                @Override
                public void onConfirm() {
                    analyticsBundle.putString("game_webView_back_int_error","game_webView_back_int_error");
                    analytics.logEvent("game_webView_back_int_error",analyticsBundle);
                    GameActivity.backPressCount--;
                    onBackPressed();
                }

                @Override
                public void onDismiss() {
                    analyticsBundle.putString("game_webView_back_int_dismiss","game_webView_back_int_dismiss");
                    analytics.logEvent("game_webView_back_int_dismiss",analyticsBundle);
                    GameActivity.backPressCount--;
                    onBackPressed();
                }
            }, 0);
            // Reset right after the ad is requested. When a listener callback runs after this
            // reset, its decrement takes the count to -1, so the re-entered onBackPressed fails
            // the equality test for any backIntCount other than -1, adds one back to 0 and
            // finishes the screen, starting the next cycle from 0.
            GameActivity.backPressCount = 0;
        }else{
            GameActivity.backPressCount++;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_700)); // Set an appropriate color

        analytics = FirebaseAnalytics.getInstance(webview.this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Game_webView_IN","Game_webView_IN");
        analytics.logEvent("Game_webView_IN",analyticsBundle);

        currentActivity = this;

        progressBar = findViewById(R.id.progress);

        progressLayout = findViewById(R.id.progresslayout);

        gameNameView = findViewById(R.id.gamename1);
        lifeCountView = findViewById(R.id.idTVCount);

        gameNativeAdView = findViewById(R.id.nativeView5);
        gameAdContainerRl = findViewById(R.id.adView_game_Rl_WebView);
        gameAdContainer = findViewById(R.id.adView_game_webView);

        getSharedPreferences("counters", MODE_PRIVATE);

        WebView myWebView = findViewById(R.id.web);
        Bundle extras = getIntent().getExtras();
        String url = getIntent().getStringExtra("url");
        String gameName = getIntent().getStringExtra("name");
        gameNameView.setText(gameName);

        myWebView.loadUrl(url);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages the site navigates to inside this WebView instead of
        // handing them to another app.
        myWebView.setWebViewClient(new WebViewClient());
        // The progress overlay appears only when the intent carries extras.
        if (extras != null) {
            // Show the progress views, then hide them after 7 seconds
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            extras.getString("key");

            Handler handler = new Handler();
            // The first run hides the overlay after 7000 ms; later runs find it already hidden and
            // only reschedule themselves.
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    // again every 7 seconds while the screen lives
                    if (!isDestroyed()) {
                        handler.postDelayed(this, 7000);
                    }
                }
            }, 7000); // 7 seconds in milliseconds
        }

        // Show the bottom sheet through the fragment manager; a recreated screen gets its sheet
        // back from the fragment manager
        LifeBottomSheet modalBottomSheet = new LifeBottomSheet();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            modalBottomSheet.show(fragmentManager, "ModalBottomSheet");
        }
    }

    // Asks whether to spend a life to play. It reads the activity's static fields, so it must be
    // shown from a webview that has finished onCreate. Yes spends a life and may show an ad; No
    // closes the game screen.
    public static class LifeBottomSheet extends BottomSheetDialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

            // With cancelling off, back presses and taps outside cannot close the sheet, so only
            // Yes or No do.
            setCancelable(false);

            Button yesButton = v.findViewById(R.id.yes_button);
            Button noButton = v.findViewById(R.id.no_button);
            TextView dialogText = v.findViewById(R.id.dialog);

            analyticsBundle.putString("Game_bottom_dialog_open","Game_bottom_dialog_open");
            analytics.logEvent("Game_bottom_dialog_open",analyticsBundle);

            SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("MySharedPref", MODE_PRIVATE);
            // Falls back to GameActivity.userLifeCount, which stays 0 if GameActivity.onCreate has
            // not run in this process, since a static int starts at 0.
            int bannerLifeCount = sharedPreferences.getInt("banner_count", GameActivity.userLifeCount);
            dialogText.setText("You have only " + bannerLifeCount + " life!");
            lifeCountView.setText(bannerLifeCount + "");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analyticsBundle.putString("Game_bottom_dialog_yes_btn_click","Game_bottom_dialog_yes_btn_click");
                    analytics.logEvent("Game_bottom_dialog_yes_btn_click",analyticsBundle);

                    if (!PrefsHelper.isPurchased(currentActivity)) {
                        // Same scheme as the game list screen: 1 shows a native ad, preloaded when
                        // enabled; 2 shows a banner; any other value hides both. Purchased users
                        // get none.
                        if (RemoteConfig.getNativeViewAllClickVisibility() == 1) {
                            gameNativeAdView.setVisibility(View.VISIBLE);
                            if (RemoteConfig.getPreloadNativeEnabled() == 1){
                                AdManager.showNativeExitAd(getActivity(), gameNativeAdView, "game_native");
                            }else {
                                AdManager.showNativeAd(getActivity(), gameNativeAdView, "game_native");
                            }
                        } else if (RemoteConfig.getNativeViewAllClickVisibility() == 2) {
                            gameAdContainer.setVisibility(View.VISIBLE);
                            AdManager.showBanner(getActivity(), gameAdContainer, gameAdContainerRl, 0);
                        } else {
                            RemoteConfig.getNativeViewAllClickVisibility();
                            gameAdContainer.setVisibility(View.GONE);
                            gameNativeAdView.setVisibility(View.GONE);
                        }
                    }else {
                        gameAdContainer.setVisibility(View.GONE);
                        gameNativeAdView.setVisibility(View.GONE);
                    }

                    SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Read again at click time rather than reusing the value shown when the sheet
                    // opened.
                    int bannerCount = sharedPreferences.getInt("banner_count", GameActivity.userLifeCount);
                    lifeCountView.setText(bannerCount + "");

                    // Zero lives refills to userLifeCount instead of going negative. With
                    // userLifeCount 3 and nothing saved, successive Yes clicks store 2, 1, 0 and
                    // then 3 again, and the click that refills spends nothing.
                    if(bannerCount == 0){
                        editor.putInt("banner_count", GameActivity.userLifeCount);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so GameActivity.onResume reads the new count.
                        editor.apply();
                        lifeCountView.setText(GameActivity.userLifeCount + "");
                    }else {

                        bannerCount -=1;

                        editor.putInt("banner_count", bannerCount);
                        editor.apply();
                        lifeCountView.setText(bannerCount + "");
                    }

                    // Only the sheet closes here; the player stays on the game page.
                    dismiss();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analyticsBundle.putString("Game_bottom_dialog_no_btn_click","Game_bottom_dialog_no_btn_click");
                    analytics.logEvent("Game_bottom_dialog_no_btn_click",analyticsBundle);
                    // Closes the sheet and also finishes the screen returned by getActivity().
                    dismiss();
                    getActivity().finish();
                }
            });
            return v;
        }
    }
}
