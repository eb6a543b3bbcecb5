/*
 * Sets up app-wide services and on-demand Google Play billing. onCreate stores the static
 * instance, starts Mobile Ads, gives Firebase Remote Config its defaults and a zero fetch interval
 * and starts fetchAndActivate. It then prepares Analytics and OneSignal, whose app id is read from
 * the "onesignal" value. initBilling builds one BillingClient with a purchase listener and
 * connects it; connectBillingClient runs a DoneCallback when the client is ready, and
 * launchSubscription and queryPurchases reach product queries through it. The listener checks each
 * purchase's signature with the "premium_console_key" value, then acknowledges or consumes it
 * according to the public productType field.
 */
package bravetec.pro.mlskintools.other;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import app.net.NetworkUtils;
import app.billing.AppHolder;
import app.billing.RemoteConfigFetchListener;
import app.billing.ProductDetailsTask;
import app.billing.ProductsCallback;
import app.billing.PurchaseAckHandler;
import app.billing.PurchaseConsumeHandler;
import app.billing.RemoteConfig;
import app.billing.Security;
import app.billing.SubscriptionQuery;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate; null before the application object has been created.
     */
    public static MyApp instance;
    public FirebaseAnalytics analytics;
    /**
     * One bundle reused for every logged event, so keys put into it earlier stay in it for later
     * events.
     */
    public Bundle analyticsBundle;
    /**
     * cancelCallback is called by the purchase listener when an update does not bring a successful
     * purchase list.
     */
    public NetworkUtils.PurchaseListener cancelCallback, pendingCallback;
    /**
     * Null until initBilling runs; after that the same client is reused and never rebuilt here.
     */
    public BillingClient billingClient;
    public List<QueryProductDetailsParams.Product> queryProducts;
    /**
     * Read by the purchase listener to choose between acknowledging and consuming; while it is
     * null, verified purchases get neither.
     */
    public String productType;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class stored in them is needed.
        MultiDex.install(this);
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    /**
     * Does nothing once a client exists, so it neither rebuilds nor reconnects one that has been
     * disconnected.
     */
    public void initBilling() {
        if (billingClient == null) {
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    int responseCode = billingResult.getResponseCode();
                    // Response code 0 is BillingResponseCode.OK; a null list with code 0 goes to
                    // the cancel branch as well.
                    if (responseCode == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            boolean verified;
                            try {
                                RemoteConfig.ensureLoaded();
                                RemoteConfig.remoteConfig.getString("premium_console_key");
                                RemoteConfig.ensureLoaded();
                                // ensureLoaded runs before the key is read; if this block throws
                                // IOException the purchase counts as unverified and is skipped,
                                // with no callback.
                                verified = Security.verifyPurchase(RemoteConfig.remoteConfig.getString("premium_console_key"), purchase.getOriginalJson(), purchase.getSignature());
                            } catch (IOException vse) {
                                verified = false;
                            }
                            if (verified && productType != null) {
                                int itemStatus = purchase.getPurchaseState();
                                // State 1 is PurchaseState.PURCHASED; pending purchases (state 2)
                                // pass through and are neither acknowledged nor consumed here.
                                if (itemStatus == 1) {
                                    // "subs" is the string value of
                                    // BillingClient.ProductType.SUBS; any other non-null
                                    // productType, such as "inapp", is consumed.
                                    if (productType.equals("subs")) {
                                        // acknowledge the subscription purchase
                                        PurchaseAckHandler ackHandler = new PurchaseAckHandler(MyApp.this, purchase);
                                        String purchaseToken = purchase.getPurchaseToken();
                                        // build() throws when the token is null.
                                        // Throwing here leaves the listener, so any later
                                        // purchases in the same list are not handled.
                                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                        // The result goes to PurchaseAckHandler, which was given
                                        // both this application and the purchase.
                                        billingClient.acknowledgePurchase(acknowledgeParams, ackHandler);
                                    } else {
                                        // consume the one-time purchase
                                        String purchaseToken = purchase.getPurchaseToken();
                                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                        PurchaseConsumeHandler consumeHandler = new PurchaseConsumeHandler(MyApp.this, purchase);
                                        // Consuming a one-time purchase lets the same product be
                                        // bought again; the outcome arrives later in
                                        // PurchaseConsumeHandler.
                                        billingClient.consumeAsync(consumeParams, consumeHandler);
                                    }
                                }
                            }
                        }
                        int newItemCount = purchases.size();
                        int quantity = purchases.get(0).getQuantity();
                    } else {
                        // Covers every non-OK code, for example 1 (USER_CANCELED) when the user
                        // backs out of the purchase sheet. The analytics event is logged only when
                        // cancelCallback is set, and it relies on analyticsBundle, which onCreate
                        // creates.
                        if (cancelCallback != null) {
                            cancelCallback.onCancelled();
                            analyticsBundle.putString("Cancel_subscription", "Cancel_subscription");
                            analytics.logEvent("Cancel_subscription", analyticsBundle);
                        }
                    }
                }
            };
            // Play Billing requires enablePendingPurchases before build(); the listener built
            // above receives every purchase update from this client.
            billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
            // Connects right away and runs SubscriptionQuery once setup finishes.
            connectBillingClient(new SubscriptionQuery(MyApp.this));

        }
    }
    /**
     * Three cases. With no client, initBilling builds and connects one and only SubscriptionQuery
     * runs, so the given callback is not called. With a ready client the callback runs at once.
     * Otherwise a connection is started and the callback runs when setup finishes.
     */
    public void connectBillingClient(final MyApp.DoneCallback doneCallback) {
        if (billingClient == null) {
            initBilling();
        } else if (billingClient.isReady()) {
            if(doneCallback!=null){
                doneCallback.onDone();
            }
        } else {
            BillingClientStateListener onBillingSetupFinishedListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // onDone runs whatever the setup result, so a callback has to cope with a
                    // client that failed to connect.
                    if (doneCallback != null) {
                        doneCallback.onDone();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            };

            billingClient.startConnection(onBillingSetupFinishedListener);
        }
    }


    public interface EmptyCallback {}
    public interface PurchasesListener {
        void onPurchasesLoaded(List<ProductDetails> products);
    }
    /**
     * Run by connectBillingClient once the client is usable or its setup has finished.
     */
    public interface DoneCallback {
        void onDone();
    }


    /**
     * The cancelCallback parameter goes to ProductsCallback and does not set the field of the same
     * name, and the productType field is left unchanged; the query is for a subscription ("subs",
     * inapp false).
     */
    public void launchSubscription(Activity activity, NetworkUtils.PurchaseListener cancelCallback, String sku) {
        queryPurchases(sku, false, new ProductsCallback(MyApp.this, activity, cancelCallback), "subs");
    }


    /**
     * The productType parameter hides the field and only reaches ProductDetailsTask, which runs
     * only if a billing client already exists when this is called.
     */
    public void queryPurchases(final String sku, boolean inapp, final MyApp.PurchasesListener listener, final String productType) {
        connectBillingClient(new ProductDetailsTask(MyApp.this, productType, inapp, sku, listener));
    }




    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other setup, so getInstance returns this object to anything constructed
        // below.
        instance = this;

        MobileAds.initialize(this);

        AppHolder holder = new AppHolder(this);
        Log.v("dsfsdf","1");
        // Values of mixed types are all turned into strings by setDefaultsAsync: 500 becomes
        // "500", and "4" stays "4".
        HashMap<String, Object> firebaseDefaultMap=new HashMap<>();
        // Each key here is what the getters return until a fetched value is activated; keys absent
        // from this map read as the Remote Config static default instead.
        firebaseDefaultMap.put("ifdatanotfound_back_end","");
        firebaseDefaultMap.put("sus_dialoge_app_link","");
        firebaseDefaultMap.put("ad_b","");
        firebaseDefaultMap.put("ad_i","");
        firebaseDefaultMap.put("search_tags","");
        firebaseDefaultMap.put("ad_n","");
        firebaseDefaultMap.put("ad_r","");
        firebaseDefaultMap.put("ad_ao","");
        // This default is what OneSignal.setAppId receives below whenever no fetched "onesignal"
        // value has been activated.
        firebaseDefaultMap.put("onesignal","YOUR_ONESIGNAL_APP_ID");
        firebaseDefaultMap.put("startint",1);
        firebaseDefaultMap.put("mv_all_int_cnt",3);
        firebaseDefaultMap.put("slideshow_general_int_cnt",5);
        firebaseDefaultMap.put("app_update",0);
        firebaseDefaultMap.put("slideshow_screen_int_cnt",0);
        firebaseDefaultMap.put("int_request_limit",500);
        firebaseDefaultMap.put("banner_request_limit",500);
        firebaseDefaultMap.put("int_bnr_limit_onoff",0);
        firebaseDefaultMap.put("all_btn_clk",5);
        firebaseDefaultMap.put("mainurl","");
        firebaseDefaultMap.put("recommended_apps","");
        firebaseDefaultMap.put("native_home_cnt","4");
        firebaseDefaultMap.put("home_view_type","");
        firebaseDefaultMap.put("reward_on_off",1);
        firebaseDefaultMap.put("native_inner_ui_cnt",1);
        firebaseDefaultMap.put("recomended_dialoge_cnt","29");
        firebaseDefaultMap.put("privacy_policy","");
        firebaseDefaultMap.put("start_open_app",1);
        firebaseDefaultMap.put("ad_i_bf","");
        firebaseDefaultMap.put("ad_n_bf","");
        firebaseDefaultMap.put("ad_b_bf","");
        firebaseDefaultMap.put("ad_r_bf","");
        firebaseDefaultMap.put("ad_ao_recent","");
        firebaseDefaultMap.put("mail_feedback","");
        firebaseDefaultMap.put("home_wallpaper_url","");
        firebaseDefaultMap.put("wallpaper_category","");
        firebaseDefaultMap.put("pw_api","");
        firebaseDefaultMap.put("unw_api","");
        firebaseDefaultMap.put("pw_auth","");
        firebaseDefaultMap.put("unw_auth","");
        firebaseDefaultMap.put("game_list","");
        firebaseDefaultMap.put("game_back_int_count",2);
        firebaseDefaultMap.put("game_user_life",20);
        firebaseDefaultMap.put("terms_use_link","");
        firebaseDefaultMap.put("remove_ads_free_purchase_key","");
        firebaseDefaultMap.put("splash_purchase_sku_json","");
        firebaseDefaultMap.put("Msgdisplaynumber",10);
        firebaseDefaultMap.put("Msglimitfirebase",300);
        firebaseDefaultMap.put("splash_purchase_skip_ads",0);
        firebaseDefaultMap.put("splash_purchase_popular_tag_position_to_show",1);
        firebaseDefaultMap.put("splash_purchase_popular_tag_position_to_txt","74% off");
        firebaseDefaultMap.put("splash_purchase_select_pack_card_position",1);
        firebaseDefaultMap.put("splash_purchase_continue_button_txt","Continue");
        firebaseDefaultMap.put("splash_purchase_go_premium","Go Premium");
        firebaseDefaultMap.put("splash_purchase_benefits_title","Benefits of Premium");
        firebaseDefaultMap.put("splash_purchase_benefits_des_0_1","Remove ads");
        firebaseDefaultMap.put("splash_purchase_benefits_des_1_1","Easy access to all skins");
        firebaseDefaultMap.put("splash_purchase_benefits_des_1_2","without ads");
        firebaseDefaultMap.put("splash_purchase_benefits_des_2_1","Free skins without ads");
        firebaseDefaultMap.put("splash_purchase_benefits_img","");
        firebaseDefaultMap.put("splash_purchase_des1","- All subscription plans are auto-renewable.");
        firebaseDefaultMap.put("splash_purchase_des2","- If any subscription not working after payment, please restart application again.");
        firebaseDefaultMap.put("splash_purchase_des3","- Subscription may be managed by the user and auto-renewal may be turned off by going to the user's account setting after purchase.");

        firebaseDefaultMap.put("wallpaperlayout_bottom",0);
        firebaseDefaultMap.put("chatlayout_bottom",0);
        firebaseDefaultMap.put("gamelayout_bottom",0);
        firebaseDefaultMap.put("hide_wallpaper_mainlayout",1);
        firebaseDefaultMap.put("intbackpress",0);
        firebaseDefaultMap.put("positionviewall_ads",2);
        firebaseDefaultMap.put("splash_purchase_hide_show",1);
        firebaseDefaultMap.put("premium_console_key","");
        firebaseDefaultMap.put("remove_ads_button_hide_show","");

        firebaseDefaultMap.put("home_native",1);
        firebaseDefaultMap.put("sku_key_activity","");
        firebaseDefaultMap.put("ad_start_int","");
        firebaseDefaultMap.put("ad_start_int_bf","");
        firebaseDefaultMap.put("ad_start_int_onprivacy",0);
        firebaseDefaultMap.put("native_request_limit",400);
        firebaseDefaultMap.put("banner_on_off_check",1);
        firebaseDefaultMap.put("banner_new_method",1);
        firebaseDefaultMap.put("collapsible_or_expandable","");
        firebaseDefaultMap.put("ad_b_expand_collapse_bf","");
        firebaseDefaultMap.put("ad_b_expand_collapse","");
        firebaseDefaultMap.put("banner_on_off_instruction_0",1);
        firebaseDefaultMap.put("banner_on_off_instruction_1",1);
        firebaseDefaultMap.put("banner_on_off_instruction_2",1);
        firebaseDefaultMap.put("banner_on_off_download",1);
        firebaseDefaultMap.put("banner_on_off_install",1);
        firebaseDefaultMap.put("preloadnative_on_off",1);

        firebaseDefaultMap.put("notification_per_day",1);
        firebaseDefaultMap.put("native_hide_show_mainscreen",1);
        firebaseDefaultMap.put("native_hide_show_viewall_click",1);
        firebaseDefaultMap.put("native_banner_hide_show_game_screen",1);
        firebaseDefaultMap.put("native_banner_hide_show_game_inside_webView",1);
        firebaseDefaultMap.put("native_banner_hide_show_wallpaper",1);
        firebaseDefaultMap.put("native_banner_hide_show_wallpaper_set_screen",1);
        firebaseDefaultMap.put("splash_purchase_continue_with_ads_txt","");
        firebaseDefaultMap.put("splash_purchase_continue_withAds_on_off",1);

        firebaseDefaultMap.put("native_hide_show_rate_dialog",1);
        firebaseDefaultMap.put("json_notification","");
        firebaseDefaultMap.put("notification_time","23:00:00");
        firebaseDefaultMap.put("exit_int_on_off",1);
        firebaseDefaultMap.put("pink_map_solution_zip_url","");
        firebaseDefaultMap.put("rate_dialog_download_hide_show",1);

        firebaseDefaultMap.put("sku_key_sub_activity","");
        firebaseDefaultMap.put("int_back_instruction_1_activity_on_off",1);
        firebaseDefaultMap.put("int_back_webview_game_on_off",1);
        firebaseDefaultMap.put("int_game_screen_image_click_on_off",1);
        firebaseDefaultMap.put("int_wallpaper_screen_image_click_on_off",1);
        firebaseDefaultMap.put("int_next_btn_check_activity_on_off",1);
        firebaseDefaultMap.put("int_next_btn_check_activity_on_off",1);
        firebaseDefaultMap.put("int_next_btn_instruction_0_activity_on_off",1);
        firebaseDefaultMap.put("int_next_btn_instruction_1_activity_on_off",1);
        firebaseDefaultMap.put("int_next_btn_instruction_2_activity_on_off",1);
        firebaseDefaultMap.put("int_home_screen_view_click_on_off",1);
        firebaseDefaultMap.put("int_sub_screen_image_click_on_off",1);
        firebaseDefaultMap.put("int_wallpaper_viewallbtn_click_on_off",1);
        firebaseDefaultMap.put("int_game_btn_click_on_off",1);
        firebaseDefaultMap.put("ad_ao_bf","");
        firebaseDefaultMap.put("int_viewall_click_on_off",1);




        RemoteConfig.remoteConfig = FirebaseRemoteConfig.getInstance();

        // config settings with a minimum fetch interval of zero
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // With a minimum interval of 0, each fetch asks the backend again instead of using values
        // cached from an earlier fetch.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        // Both settings calls are asynchronous and not awaited; fetchAndActivate is issued
        // straight after them.
        RemoteConfig.remoteConfig.setConfigSettingsAsync(configSettings);

        // defaults are stored as strings
        Objects.requireNonNull(RemoteConfig.remoteConfig);
        RemoteConfig.remoteConfig.setDefaultsAsync(firebaseDefaultMap);
        // RemoteConfigFetchListener receives the holder created above.
        RemoteConfig.remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(holder));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();

        // OneSignal must be given the context before setAppId is called below.
        OneSignal.initWithContext(this);


        RemoteConfig.ensureLoaded();
        // Read straight after fetchAndActivate was started, so this almost always takes the
        // default or a value activated in an earlier launch, not the one being fetched now.
        OneSignal.setAppId(RemoteConfig.remoteConfig.getString("onesignal"));

        // Lets vector drawables load from resources through AppCompat on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The handler ignores the open result, so tapping a OneSignal notification runs no app
        // code here.
        OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenedResult result) {
            }
        });

    }







}
