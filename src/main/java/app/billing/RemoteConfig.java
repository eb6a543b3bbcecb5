/*
 * Reads app settings from Firebase Remote Config through static getters. Each getter first calls
 * ensureLoaded, so the singleton instance is fetched on first use, and then reads one key as a
 * string. Getters that return int parse that string with Integer.parseInt, which throws
 * NumberFormatException when the value is not a decimal integer. Values are whatever Remote Config
 * currently holds as active, so results can change after a fetch is activated.
 */
package app.billing;

import android.annotation.SuppressLint;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfig {
    /**
     * Static so every getter shares one instance. ensureLoaded fills it lazily if it is still
     * null.
     */
    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;

    /**
     * Returns the ad unit id configured under "ad_b".
     */
    public static String getBannerAdId() {
        ensureLoaded();
        return remoteConfig.getString("ad_b");
    }

    public static String getInterstitialAdId() {
        ensureLoaded();
        return remoteConfig.getString("ad_i");
    }

    public static String getNativeAdId() {
        ensureLoaded();
        return remoteConfig.getString("ad_n");
    }

    public static String getStartIntAdId() {
        ensureLoaded();
        return remoteConfig.getString("ad_start_int");
    }

    /**
     * Returns the button click count from "all_btn_clk"; a non-numeric value throws instead of
     * falling back to a default.
     */
    public static int getAllButtonClicks() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("all_btn_clk"));
    }

    public static String getCollapsibleMode() {
        ensureLoaded();
        return remoteConfig.getString("collapsible_or_expandable");
    }

    /**
     * Only the first call with a null field assigns the instance; later calls leave it unchanged.
     */
    public static void ensureLoaded() {
        if (remoteConfig == null)
            remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Parses "app_update" as a plain integer, so the config value must hold digits only.
     */
    public static int getAppUpdateVersion() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("app_update"));
    }

    public static String getPrivacyPolicyUrl() {
        ensureLoaded();
        return remoteConfig.getString("privacy_policy");
    }

    public static String getTermsUrl() {
        ensureLoaded();
        return remoteConfig.getString("terms_use_link");
    }

    /**
     * Returns the integer stored under "int_bnr_limit_onoff"; any value that does not parse as an
     * integer throws.
     */
    public static int getIntBannerLimit() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("int_bnr_limit_onoff"));
    }

    public static int getNativeBannerGameWebViewVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_banner_hide_show_game_inside_webView"));
    }

    public static int getNativeBannerGameScreenVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_banner_hide_show_game_screen"));
    }

    public static int getNativeBannerWallpaperVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_banner_hide_show_wallpaper"));
    }

    public static int getNativeBannerWallpaperSetVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_banner_hide_show_wallpaper_set_screen"));
    }

    public static int getNativeRateDialogVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_hide_show_rate_dialog"));
    }

    public static int getNativeViewAllClickVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("native_hide_show_viewall_click"));
    }

    /**
     * Reads "preloadnative_on_off" as an int, so the config must hold a number rather than a word
     * like "on".
     */
    public static int getPreloadNativeEnabled() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("preloadnative_on_off"));
    }

    public static String getPwAuth() {
        ensureLoaded();
        return remoteConfig.getString("pw_auth");
    }

    /**
     * Unlike most visibility getters, this one returns the raw string, so callers must compare
     * text rather than numbers.
     */
    public static String getRemoveAdsButtonVisibility() {
        ensureLoaded();
        return remoteConfig.getString("remove_ads_button_hide_show");
    }

    public static int getRewardEnabled() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("reward_on_off"));
    }

    /**
     * Returns the raw text stored under "sku_key_activity".
     */
    public static String getSkuKeyActivity() {
        ensureLoaded();
        return remoteConfig.getString("sku_key_activity");
    }

    /**
     * Parses "splash_purchase_hide_show" as an integer.
     */
    public static int getSplashPurchaseVisibility() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("splash_purchase_hide_show"));
    }

    public static int getSplashPurchasePopularTagPosition() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("splash_purchase_popular_tag_position_to_show"));
    }

    /**
     * Returns the integer stored under "splash_purchase_select_pack_card_position".
     */
    public static int getSplashPurchaseCardPosition() {
        ensureLoaded();
        return Integer.parseInt(remoteConfig.getString("splash_purchase_select_pack_card_position"));
    }
}
