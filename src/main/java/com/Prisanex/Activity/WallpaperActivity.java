/*
 * Shows one wallpaper image whose URL arrives in the intent extra "webformatURL", and shows the ad
 * format chosen by remote config unless the user has purchased. onCreate loads the image into
 * wallpaperImageView with Glide and keeps the decoded Bitmap in wallpaperBitmap once it is ready.
 * It then gets a WallpaperManager and hands the activity to SetWallpaperClickListener for the
 * button.
 */
package com.Prisanex.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.wallpaper.SetWallpaperClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WallpaperActivity extends AppCompatActivity {
    public Button setWallpaperButton;
    public String imageUrl;
    public ImageView wallpaperImageView;
    public ProgressBar loadingProgress;
    /**
     * Null until Glide reports success, and stays null if the load fails.
     */
    public Bitmap wallpaperBitmap;
    public WallpaperManager wallpaperManager = null;
    /**
     * The field is static, so all instances share it and each onCreate rewrites it.
     */
    public static String wallpaperFilePath;
    public static long lastSetTime;
    public RelativeLayout adContainerSet,  adContainerSetLayout;
    public TemplateView nativeAdView;
    public FirebaseAnalytics firebaseAnalytics;
    public Bundle analyticsBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bravetec.pro.mlskintools.R.layout.activity_wallpaper);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.analyticsBundle = new Bundle();
        this.analyticsBundle.putString("Wallpaper_Set_Activity_IN","Wallpaper_Set_Activity_IN");
        this.firebaseAnalytics.logEvent("Wallpaper_Set_Activity_IN", this.analyticsBundle);

        imageUrl = getIntent().getStringExtra("webformatURL");
        wallpaperImageView = findViewById(bravetec.pro.mlskintools.R.id.image);
        loadingProgress = findViewById(bravetec.pro.mlskintools.R.id.idPBLoading);
        nativeAdView = findViewById(bravetec.pro.mlskintools.R.id.nativeView4);
        setWallpaperButton = findViewById(bravetec.pro.mlskintools.R.id.idBtnSetWallpaper);

        adContainerSet = findViewById(bravetec.pro.mlskintools.R.id.adView_wallpaper_Rl_set);
        adContainerSetLayout = findViewById(bravetec.pro.mlskintools.R.id.adView_wallpaper_set);

        // The file name is fixed inside the app-specific Downloads directory, so every image maps
        // to the same path.
        wallpaperFilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/file.jpg";


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(bravetec.pro.mlskintools.R.color.statusbar));

        // Remote config picks the ad format shown on this screen
        if (!PrefsHelper.isPurchased(this)) {
            // Uses the same scheme as the home screen (1 native, 2 banner, anything else hides
            // both), with its own remote-config switch and placement name.
            if (RemoteConfig.getNativeBannerWallpaperSetVisibility() == 1) {
                nativeAdView.setVisibility(View.VISIBLE);
                if (RemoteConfig.getPreloadNativeEnabled() == 1) {
                    AdManager.showNativeExitAd(this, nativeAdView, "native_wallpaper_set");
                } else {
                    AdManager.showNativeAd(this, nativeAdView, "native_wallpaper_set");
                }
            } else if (RemoteConfig.getNativeBannerWallpaperSetVisibility() == 2) {
                // adContainerSetLayout holds the adView_wallpaper_set view; it is made visible and
                // passed as the first container, in the same order the home screen uses.
                adContainerSetLayout.setVisibility(View.VISIBLE);
                AdManager.showBanner(this, adContainerSetLayout, adContainerSet, 0);
            } else {
                RemoteConfig.getNativeBannerWallpaperSetVisibility();
                nativeAdView.setVisibility(View.GONE);
                adContainerSetLayout.setVisibility(View.GONE);
            }
        } else {
            nativeAdView.setVisibility(View.GONE);
            adContainerSetLayout.setVisibility(View.GONE);
        }

        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingProgress.setVisibility(View.GONE);
                        // Retrieve the Bitmap object from the Drawable object
                        wallpaperBitmap = ((BitmapDrawable) resource).getBitmap();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The spinner is hidden on failure too, and wallpaperBitmap is left unset.
                        loadingProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(wallpaperImageView);

        wallpaperManager = WallpaperManager. getInstance(getApplicationContext());

        // Debug log of the Downloads directory used for wallpaperFilePath.
        Log.d("dk101", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());

        // The click listener is attached last, after wallpaperManager is assigned and the image
        // load has started.
        setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));
    }
}
