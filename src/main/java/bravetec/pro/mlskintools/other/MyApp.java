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

import b.a.r3;
import app.billing.core.a;
import app.billing.core.c0;
import app.billing.core.c_2;
import app.billing.core.d0;
import app.billing.core.d_2;
import app.billing.core.g0;
import app.billing.core.g_2;
import app.billing.core.h0;
import app.billing.core.h_2;
import app.billing.core.j_2;
import app.billing.core.k;
import app.billing.core.l;
import app.billing.core.m;
import app.billing.core.n;
import app.billing.core.x;
import app.billing.core.y;
import b.i.b.d.g.f.wk;
import b.i.b.d.g.i.i_2;
import b.i.d.e0.p;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.c.o;
import d.b.g.i1;
import d.v.b_2;

import app.net.NetworkUtils;
import app.billing.AppHolder;
import app.billing.AppOpenListener;
import app.billing.ProductDetailsTask;
import app.billing.ProductsCallback;
import app.billing.PurchaseAckHandler;
import app.billing.PurchaseConsumeHandler;
import app.billing.RemoteConfig;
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

/**
 * getInstance() returns null until onCreate has stored the instance.
 */
public class MyApp extends b_2 {

    public static MyApp instance;
    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public NetworkUtils.PurchaseListener cancelCallback, pendingCallback;
    public c_2 billingClient;
    public List<l.b_2> purchases;
    public String productType;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        d.v.a.e(this);
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    /**
     * The client is built only once; while billingClient is non-null, later calls do nothing.
     */
    public void initBilling() {
        if (billingClient == null) {
            k purchasesUpdatedListener = new k() {
                @Override
                public void a(g_2 billingResult, List<Purchase> purchases) {
                    int responseCode = billingResult.a_4;
                    // Only code 0 with a non-null list is processed. Any other code, or a null
                    // list, goes to the cancel branch.
                    if (responseCode == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            boolean verified;
                            try {
                                RemoteConfig.ensureLoaded();
                                RemoteConfig.remoteConfig.c("premium_console_key");
                                RemoteConfig.ensureLoaded();
                                // An IOException counts as failed verification, so that purchase
                                // is neither acknowledged nor consumed.
                                verified = b.l.a.a.b_2.O(RemoteConfig.remoteConfig.c("premium_console_key"), purchase.a, purchase.b);
                            } catch (IOException vse) {
                                verified = false;
                            }
                            // While productType is null, every purchase in the batch is skipped.
                            if (verified && productType != null) {
                                // A purchaseState of 4 maps to 2 and is left alone. Any other
                                // value, including a missing key (default 1), maps to 1 and is
                                // processed.
                                int itemStatus = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
                                if (itemStatus == 1) {
                                    // Only "subs" is acknowledged; every other product type takes
                                    // the consume path.
                                    if (productType.equals("subs")) {
                                        // acknowledge the subscription purchase
                                        PurchaseAckHandler ackHandler = new PurchaseAckHandler(MyApp.this, purchase);
                                        String purchaseToken = purchase.a();
                                        if (purchaseToken == null) {
                                            // Throwing here leaves the listener, so any later
                                            // purchases in the same list are not handled.
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        }
                                        a acknowledgeParams = new a();
                                        acknowledgeParams.a = purchaseToken;
                                        d_2 client = (d_2) billingClient;
                                        g_2 result;
                                        // Each check that fails gives its result straight to
                                        // ackHandler at 363. Only this path also requires
                                        // client.k.
                                        if (!client.a()) {
                                            result = y.j;
                                        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                                            i_2.f("BillingClient", "Please provide a valid purchase token.");
                                            result = y.g;
                                        } else if (!client.k) {
                                            result = y.b;
                                        } else {
                                            // When f returns non-null, the direct report at 363 is
                                            // skipped and the loop moves to the next purchase.
                                            // Otherwise the result of d() is reported at once.
                                            if (client.f(new m(client, acknowledgeParams, ackHandler), 30000L, new n(ackHandler), client.b()) != null) {
                                                continue;
                                            }
                                            result = client.d();
                                        }
                                        ackHandler.a(result);
                                    } else {
                                        // consume the one-time purchase
                                        String purchaseToken = purchase.a();
                                        if (purchaseToken == null) {
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        }
                                        h_2 consumeParams = new h_2();
                                        consumeParams.a = purchaseToken;
                                        PurchaseConsumeHandler consumeHandler = new PurchaseConsumeHandler(MyApp.this, purchase);
                                        d_2 client = (d_2) billingClient;
                                        g_2 result;
                                        if (!client.a()) {
                                            result = y.j;
                                        } else {
                                            // When f returns non-null, the direct report at 383 is
                                            // skipped. The consume path does not check client.k.
                                            if (client.f(new g0(client, consumeParams, consumeHandler), 30000L, new h0(consumeHandler, consumeParams), client.b()) != null) {
                                                continue;
                                            }
                                            result = client.d();
                                        }
                                        // The consume handler receives the token as well as the
                                        // result.
                                        consumeHandler.a(result, consumeParams.a);
                                    }
                                }
                            }
                        }
                        int newItemCount = purchases.size();
                        int quantity = purchases.get(0).c.optInt("quantity", 1);
                    } else {
                        // Without a cancelCallback, a failed or cancelled update is neither
                        // reported nor logged to analytics.
                        if (cancelCallback != null) {
                            cancelCallback.onCancelled();
                            analyticsBundle.putString("Cancel_subscription", "Cancel_subscription");
                            // The same bundle is reused for every event, so this key is simply
                            // overwritten each time.
                            analytics.a("Cancel_subscription", analyticsBundle);
                        }
                    }
                }
            };
            Context contextc = getApplicationContext();
            if (contextc == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The client is assigned before connecting, so the call below takes the connect branch
            // instead of coming back here.
            billingClient = new d_2(true, contextc, purchasesUpdatedListener);
            // After a fresh init, only SubscriptionQuery runs once connected.
            connectBillingClient(new SubscriptionQuery(MyApp.this));

        }
    }
    public void connectBillingClient(final MyApp.DoneCallback doneCallback) {
        // If no client exists yet, the doneCallback passed here is not run; initBilling connects
        // with its own SubscriptionQuery instead.
        if (billingClient == null) {
            initBilling();
        } else if (billingClient.a()) {
            // A null callback is allowed and simply skipped.
            if(doneCallback!=null){
                doneCallback.onDone();
            }
        } else {
            b.e.a.a.e_2 onBillingSetupFinishedListener = new b.e.a.a.e_2() {
                @Override
                public void a(g_2 billingResult) {
                    if (doneCallback != null) {
                        doneCallback.onDone();
                    }
                }
            };

            d_2 base = (d_2) billingClient;
            if (base.a()) {
                i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                onBillingSetupFinishedListener.a(y.i);
            } else if (base.a == 1) {
                i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                onBillingSetupFinishedListener.a(y.d);
            } else if (base.a == 3) {
                i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                onBillingSetupFinishedListener.a(y.j);
            } else {
                // The state is set to 1 before binding, so a second call in the meantime takes the
                // branch at 429.
                base.a = 1;
                d0 billingInitializer = base.d;
                Objects.requireNonNull(billingInitializer);
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                c0 receiverHolder = billingInitializer.b;
                Context context = billingInitializer.a;
                // The flag ensures the receiver is registered only once per holder, even across
                // repeated connect attempts.
                if (!receiverHolder.c) {
                    context.registerReceiver(receiverHolder.d.b, intentFilter);
                    receiverHolder.c = true;
                }
                i_2.e("BillingClient", "Starting in-app billing setup.");
                base.g = new x(base, onBillingSetupFinishedListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // The intent is limited to the Play Store package, and 458 also rejects any
                // resolved service from another package or with no name.
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = base.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        String message;
                        if (!"com.android.vending".equals(packageName) || serviceName == null) {
                            message = "The device doesn't have valid Play Store.";
                        } else {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", base.b_4);
                            if (base.e.bindService(intent2, base.g, 1)) {
                                i_2.e("BillingClient", "Service was bonded successfully.");
                                // On a successful bind the method returns, and the listener is
                                // told later through base.g, not here.
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        }
                        i_2.f("BillingClient", message);
                    }
                }
                // This is reached when no service resolves, serviceInfo is null, the package does
                // not match, or the bind fails. The state goes back to 0 so a later call can
                // retry.
                base.a = 0;
                i_2.e("BillingClient", "Billing service unavailable on device.");
                onBillingSetupFinishedListener.a(y.c);
            }
        }
    }


    public interface EmptyCallback {}
    public interface PurchasesListener {
        void onPurchasesLoaded(List<j_2> procuts);
    }
    public interface DoneCallback {
        void onDone();
    }


    public void launchSubscription(Activity activity, NetworkUtils.PurchaseListener cancelCallback, String sku) {
        // Subscriptions always use the "subs" type with inapp set to false.
        queryPurchases(sku, false, new ProductsCallback(MyApp.this, activity, cancelCallback), "subs");
    }


    public void queryPurchases(final String sku, boolean inapp, final MyApp.PurchasesListener listener, final String productType) {
        // The productType argument goes only to the task; the field of the same name is not set
        // here.
        connectBillingClient(new ProductDetailsTask(MyApp.this, productType, inapp, sku, listener));
    }




    @Override
    public void onCreate() {
        super.onCreate();

        // The instance is set first, so getInstance() works for code running during the rest of
        // onCreate.
        instance = this;

        MobileAds.initialize(this);

        AppHolder holder = new AppHolder(this);
        Log.v("dsfsdf","1");
        // Values of mixed types are all turned into strings at 655. For example, 500 becomes
        // "500", and "4" stays "4".
        HashMap<String, Object> firebaseDefaultMap=new HashMap<>();
        firebaseDefaultMap.put("ifdatanotfound_back_end","");
        firebaseDefaultMap.put("sus_dialoge_app_link","");
        firebaseDefaultMap.put("ad_b","");
        firebaseDefaultMap.put("ad_i","");
        firebaseDefaultMap.put("search_tags","");
        firebaseDefaultMap.put("ad_n","");
        firebaseDefaultMap.put("ad_r","");
        firebaseDefaultMap.put("ad_ao","");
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
        firebaseDefaultMap.put("recomended_dialoge_cnt\n","29");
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




        // RemoteConfig.remoteConfig must be assigned here, before the settings, defaults and
        // listener below use it.
        RemoteConfig.remoteConfig = b.i.d.e0.k.b();

        // config settings with a minimum fetch interval of zero
        p.b_2 settingsBuilder = new p.b_2();
        settingsBuilder.a = 0L;
        p configSettings = new p(settingsBuilder, null);
        b.i.d.e0.k settingsConfig = RemoteConfig.remoteConfig;
        wk.c(settingsConfig.b_4, new b.i.d.e0.a(settingsConfig, configSettings));

        // defaults are stored as strings
        b.i.d.e0.k defaultsConfig = RemoteConfig.remoteConfig;
        Objects.requireNonNull(defaultsConfig);
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : firebaseDefaultMap.entrySet()) {
            Object value = entry.getValue();
            // A byte[] value would be decoded with the platform default charset; every value in
            // the current map takes the toString() path instead.
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
            } else {
                // A null value would throw here, so no default may be null.
                stringDefaults.put(entry.getKey(), value.toString());
            }
        }
        try {
            b.i.d.e0.r.k defaultsContainer = new b.i.d.e0.r.k(new JSONObject(stringDefaults), b.i.d.e0.r.k.a, new JSONArray(), new JSONObject());
            defaultsConfig.e.c(defaultsContainer).r(b.i.d.e0.c_2.a);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            wk.e(null);
        }
        // AppOpenListener receives the holder created at 511.
        RemoteConfig.remoteConfig.a().b(new AppOpenListener(holder));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();

        r3.C(this);


        // This must run before the read below; the "onesignal" value comes from the defaults above
        // unless a fetched value replaces it.
        RemoteConfig.ensureLoaded();
        r3.U(RemoteConfig.remoteConfig.c("onesignal"));

        d.f.c_2<WeakReference<o>> delegates = o.p;
        i1.a = true;
        r3.n_2 = new r3.t() {};
        // r3.i() runs only when r3.o is already true at this point.
        if (r3.o) {
            r3.i();
        }

    }







}
