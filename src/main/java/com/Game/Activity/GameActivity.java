/*
 * Builds a grid of games from a JSON list held in remote config, and on the same screen chooses
 * whether to show a native ad, a banner or nothing. onCreate logs an entry event, reads the list
 * and three numeric settings, and picks the ad. It then parses each entry into a GameItem and
 * hands the list to a GameAdapter on the grid. The static counters and life count set here are
 * read and changed by the webview screen, so their values there come from this onCreate. onResume
 * shows the current number of lives saved under banner_count.
 */
package com.Game.Activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.game.GameAdapter;
import app.game.model.GameItem;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.R;

@SuppressLint("SetTextI18n")
public class GameActivity extends AppCompatActivity {
    public GridView gameGrid;
    public ArrayList<GameItem> gameItems = new ArrayList<>();
    public ImageView backButton;
    public static TextView lifeCountView;
    public String gameListJson;
    /**
     * Static so the webview screen can read and change them: backPressCount counts its back
     * presses between interstitials, and userLifeCount is the starting number of lives used
     * whenever banner_count has not been saved yet.
     */
    public static int backPressCount,userLifeCount;
    public static int backIntCount;
    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        gameGrid = findViewById(R.id.idGVcourses); // Initialize the GridView
        lifeCountView = findViewById(R.id.idmaincount);

        backButton = findViewById(R.id.ib_back_game);

        nativeAdView = findViewById(R.id.nativeView3);
        adContainerRl = findViewById(R.id.adView_game_Rl);
        adContainer = findViewById(R.id.adView_game);

        // The bar-backgrounds flag is needed for setStatusBarColor to take effect, and the
        // translucent flag is cleared so the color is drawn as given.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar)); // Set an appropriate color

        analytics = FirebaseAnalytics.getInstance(GameActivity.this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Game_Activity_IN","Game_Activity_IN");
        analytics.logEvent("Game_Activity_IN",analyticsBundle);

        FirebaseRemoteConfig.getInstance();
        RemoteConfig.ensureLoaded();
        gameListJson =  RemoteConfig.remoteConfig.getString("game_list");
        RemoteConfig.ensureLoaded();
        RemoteConfig.remoteConfig.getString("ad_r");

        RemoteConfig.getInterstitialAdId();

        RemoteConfig.ensureLoaded();
        // One less than the remote value, because the webview screen compares it with
        // backPressCount, which starts at 0: a value of "3" gives 2, so presses counted 0 and 1
        // close directly and the third press shows the ad.
        backIntCount = Integer.parseInt(RemoteConfig.remoteConfig.getString("game_back_int_count")) -1;
        RemoteConfig.getAllButtonClicks();

        RemoteConfig.ensureLoaded();
        userLifeCount = Integer.parseInt(RemoteConfig.remoteConfig.getString("game_user_life"));

        // Purchased users never get either ad view. Otherwise the visibility setting picks the ad:
        // 1 shows a native ad in the template view, using the preloaded path when preloading is
        // enabled; 2 shows a banner inside the two containers; any other value hides both.
        if (!PrefsHelper.isPurchased(this)) {

            if (RemoteConfig.getNativeBannerGameScreenVisibility() == 1) {
                nativeAdView.setVisibility(View.VISIBLE);
                if (RemoteConfig.getPreloadNativeEnabled() == 1) {
                    AdManager.showNativeExitAd(GameActivity.this, nativeAdView, "native_game_screen");
                } else {
                    AdManager.showNativeAd(GameActivity.this, nativeAdView, "native_game_screen");
                }
            } else if (RemoteConfig.getNativeBannerGameScreenVisibility() == 2) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdManager.showBanner(GameActivity.this, adContainer, adContainerRl, 0);
            } else {
                RemoteConfig.getNativeBannerGameScreenVisibility();
                nativeAdView.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }

        }else {
            nativeAdView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared bundle still holds the entry key put in earlier, so this event
                // carries both keys.
                analyticsBundle.putString("Game_Back_btn_click","Game_Back_btn_click");
                analytics.logEvent("Game_Back_btn_click",analyticsBundle);
                finish();
            }
        });

        try {
            // Expects an object with a "users" array whose entries each carry imageid, videolink
            // and gamename. A missing key or malformed text throws JSONException, which skips the
            // adapter setup below, so the grid gets no adapter while items parsed before the
            // failure stay in gameItems.
            JSONObject gameList = new JSONObject(gameListJson);

            JSONArray games = gameList.getJSONArray("users");

            // An empty array still falls through to the adapter, leaving an empty grid.
            if (games.length() == 0) {

            } else {
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);

                    String thumbnailUrl = game.getString("imageid");
                    String videoUrl = game.getString("videolink");
                    String gameName = game.getString("gamename");
                    // GameItem takes the video link first and the thumbnail second, the reverse of
                    // the order the keys are read.
                    gameItems.add(new GameItem(videoUrl, thumbnailUrl,gameName));
                }
            }
            ArrayAdapter<GameItem> gameAdapter = new GameAdapter(GameActivity.this,gameItems);

            gameGrid.setAdapter(gameAdapter);
            gameAdapter.notifyDataSetChanged();
        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    public TemplateView nativeAdView;

    public RelativeLayout adContainer,adContainerRl;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the front, so a life count
        // changed in MySharedPref by the webview screen's sheet shows here; with nothing saved it
        // shows userLifeCount.
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        int lifeCount = sharedPreferences.getInt("banner_count",userLifeCount);
        lifeCountView.setText(lifeCount + "");
    }
}
