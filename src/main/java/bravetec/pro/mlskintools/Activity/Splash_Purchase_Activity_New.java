/*
 * Builds a subscription offer screen. onCreate reads texts, visibility flags, a tag position, a
 * card position and a SKU list from remote config, starts a subscription purchase query with those
 * SKUs, and attaches click listeners that each receive this activity. Prices, titles and names
 * arrive later through updatePackDetails, which turns the productDetails entries into
 * SubscriptionModel items and writes the first three into the month, three-month and year cards on
 * the UI thread. continueToMain leaves the screen, either through an interstitial or by opening
 * SubSkinHorizontalActivity. The order of skuList and of productDetails has to match the card
 * order, because both are read by index.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.billing.RemoteConfig;
import app.ads.AdManager;
import app.net.NetworkUtils;
import app.listeners.ChromeOpenListener;
import app.listeners.CloseSplashClickListener;
import app.listeners.ContinueWithAdsClickListener;
import app.listeners.OneMonthPackClickListener;
import app.listeners.OneYearPackClickListener;
import app.listeners.OpenInChromeClickListener;
import app.listeners.PurchaseListListener;
import app.listeners.SkipAdsClickListener;
import app.listeners.SplashInterstitialCallback;
import app.listeners.SplashPurchaseClickListener;
import app.listeners.ThreeMonthPackClickListener;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

import bravetec.pro.mlskintools.Models.SubscriptionModel;
import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

public class Splash_Purchase_Activity_New extends AppCompatActivity {
    public List<String> inAppSkus = new ArrayList<>();
    public static long timestamp;


    public ImageView closeButton;
    /**
     * Filled by updatePackDetails in productDetails order. Index 0 feeds the one-month card, index
     * 1 the three-month card and index 2 the year card.
     */
    public List<SubscriptionModel> subscriptionModels = new ArrayList<>();
    /**
     * Holds the purchase_key values in the order they appear in the remote config array. onCreate
     * reads it by index for the preselected card, so the order of the config entries decides which
     * SKU is chosen.
     */
    public List<String> skuList = new ArrayList<>();
    /**
     * Read by updatePackDetails, which expects each entry to be a subscription with at least one
     * offer and one pricing phase. Nothing in this class fills it, so it must be populated before
     * that method runs.
     */
    public List<ProductDetails> productDetails = new ArrayList<>();
    public LinearLayout oneMonthPackLayout, threeMonthPackLayout, oneYearPackLayout, skipAdsLayout, termsPrivacyLayout, contentLayout;
    public TextView oneMonthLimitText, threeMonthLimitText, oneYearLimitText, oneMonthPriceText, threeMonthPriceText, oneYearPriceText, oneMonthDescriptionText, threeMonthDescriptionText, oneYearDescriptionText, goPremiumText, skipAdsText, benefitsTitleText, privacyPolicyText, benefitDesc01Text, benefitDesc11Text, benefitDesc12Text, benefitDesc21Text, des1Text, des2Text, des3Text, popularTag1Text, popularTag2Text, popularTag3Text, continueWithAdsText, termsOfUseText;
    public AppCompatButton selectPackButton;
    public ImageView benefitsImage;
    public RelativeLayout popularTag1Layout, popularTag2Layout, popularTag3Layout, progressLayout, toolbarLayout, oneMonthLayout, threeMonthLayout, oneYearLayout;
    public FirebaseAnalytics firebaseAnalytics;
    public Bundle bundle;
    /**
     * Set in onCreate from skuList at the index given by the remote card position. It is public,
     * so other code holding this activity can read or replace it.
     */
    public String selectedSku;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_purchase_activity);
        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.purchase));
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        // Logs one analytics event on entry, and its single parameter carries the event name as
        // both key and value.
        bundle.putString("Splash_Purchase_Activity_IN", "Splash_Purchase_Activity_IN");
        firebaseAnalytics.logEvent("Splash_Purchase_Activity_IN", bundle);
        closeButton = findViewById(R.id.close);

        CardView oneMonthPack = findViewById(R.id.oneMonthPack);
        CardView threeMonthPack = findViewById(R.id.threeMonthPack);
        CardView oneYearPack = findViewById(R.id.oneYearPack);
        oneMonthPackLayout = findViewById(R.id.oneMonthPackLin);
        threeMonthPackLayout = findViewById(R.id.threeMonthPackLin);
        oneYearPackLayout = findViewById(R.id.oneYearPackLin);
        oneMonthLimitText = findViewById(R.id.oneMonthPackLimit);
        threeMonthLimitText = findViewById(R.id.threeMonthPackLimit);
        oneYearLimitText = findViewById(R.id.oneYearPackLimit);
        oneMonthPriceText = findViewById(R.id.oneMonthPackPrice);
        threeMonthPriceText = findViewById(R.id.threeMonthPackPrice);
        oneYearPriceText = findViewById(R.id.oneYearPackPrice);
        oneMonthDescriptionText = findViewById(R.id.oneMonthPackDescription);
        threeMonthDescriptionText = findViewById(R.id.threeMonthPackDescription);
        oneYearDescriptionText = findViewById(R.id.oneYearPackDescription);
        selectPackButton = findViewById(R.id.select_pack_cardView);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        termsOfUseText = findViewById(R.id.terms_of_use);
        skipAdsText = findViewById(R.id.skip_ads_for_1_week);
        skipAdsLayout = findViewById(R.id.skip_ads);
        goPremiumText = findViewById(R.id.go_premium);
        benefitsTitleText = findViewById(R.id.benefits_title);
        benefitDesc01Text = findViewById(R.id.benefits_des_0_1);
        benefitDesc11Text = findViewById(R.id.benefits_des_1_1);
        benefitDesc12Text = findViewById(R.id.benefits_des_1_2);
        benefitDesc21Text = findViewById(R.id.benefits_des_2_1);
        benefitsImage = findViewById(R.id.benefits_img);
        des1Text = findViewById(R.id.des1);
        des2Text = findViewById(R.id.des2);
        des3Text = findViewById(R.id.des3);
        popularTag1Text = findViewById(R.id.popular_tag_txt_1);
        popularTag2Text = findViewById(R.id.popular_tag_txt_2);
        popularTag3Text = findViewById(R.id.popular_tag_txt_3);
        popularTag1Layout = findViewById(R.id.popular_tag_1);
        popularTag2Layout = findViewById(R.id.popular_tag_2);
        popularTag3Layout = findViewById(R.id.popular_tag_3);
        continueWithAdsText = findViewById(R.id.continue_withAds);
        progressLayout = findViewById(R.id.RL_Progress);
        termsPrivacyLayout = findViewById(R.id.terms_privacy_lin);
        toolbarLayout = findViewById(R.id.toolbar_splash_purchase);
        contentLayout = findViewById(R.id.LL);
        oneMonthLayout = findViewById(R.id.oneMonth_RL);
        threeMonthLayout = findViewById(R.id.threeMonth_RL);
        oneYearLayout = findViewById(R.id.oneYear_RL);
        String popularTag;
        RemoteConfig.ensureLoaded();
        // Every space becomes a line break, so a value such as "Most Popular" shows on two lines
        // inside the tag.
        popularTag = RemoteConfig.remoteConfig.getString("splash_purchase_popular_tag_position_to_txt").replace(" ", "\n");
        // Only positions 1, 2 and 3 are handled. For any other value, none of the three tags is
        // changed and each keeps the visibility set in the layout.
        if (RemoteConfig.getSplashPurchasePopularTagPosition() == 1) {
            popularTag1Layout.setVisibility(View.VISIBLE);
            popularTag2Layout.setVisibility(View.GONE);
            popularTag3Layout.setVisibility(View.GONE);
            popularTag1Text.setText(popularTag);
        } else if (RemoteConfig.getSplashPurchasePopularTagPosition() == 2) {
            popularTag2Layout.setVisibility(View.VISIBLE);
            popularTag1Layout.setVisibility(View.GONE);
            popularTag3Layout.setVisibility(View.GONE);
            popularTag2Text.setText(popularTag);
        } else if (RemoteConfig.getSplashPurchasePopularTagPosition() == 3) {
            popularTag3Layout.setVisibility(View.VISIBLE);
            popularTag2Layout.setVisibility(View.GONE);
            popularTag1Layout.setVisibility(View.GONE);
            popularTag3Text.setText(popularTag);
        }
        RemoteConfig.ensureLoaded();
        // The skip-ads row is shown only when the flag parses to exactly 1. Any other number hides
        // it.
        if (Integer.parseInt(RemoteConfig.remoteConfig.getString("splash_purchase_skip_ads")) == 1) {
            skipAdsLayout.setVisibility(View.VISIBLE);
        } else {
            skipAdsLayout.setVisibility(View.GONE);
        }
        RemoteConfig.ensureLoaded();
        // When the flag is 1, the label text also comes from remote config. Otherwise the view is
        // hidden, although its click listener is still attached below.
        if (Integer.parseInt(RemoteConfig.remoteConfig.getString("splash_purchase_continue_withAds_on_off")) == 1) {
            continueWithAdsText.setVisibility(View.VISIBLE);
            RemoteConfig.ensureLoaded();
            continueWithAdsText.setText(RemoteConfig.remoteConfig.getString("splash_purchase_continue_with_ads_txt"));
        } else {
            continueWithAdsText.setVisibility(View.GONE);
        }

        // Each listener is constructed with this activity, which gives it access to the public
        // fields above.
        termsOfUseText.setOnClickListener(new OpenInChromeClickListener(this));
        privacyPolicyText.setOnClickListener(new ChromeOpenListener(this));
        closeButton.setOnClickListener(new CloseSplashClickListener(this));

        continueWithAdsText.setOnClickListener(new ContinueWithAdsClickListener(this));

        // The config value is a JSON object whose "premium_data" field holds the text of a JSON
        // array, for example
        // {"premium_data":"[{\"purchase_key\":\"a\"},{\"purchase_key\":\"b\"}]"}, which yields
        // skuList [a, b]. Any parse failure is only printed. Keys added before the failure stay in
        // the list.
        try {
            RemoteConfig.ensureLoaded();
            String skuJson = RemoteConfig.remoteConfig.getString("splash_purchase_sku_json");
            JSONObject skuConfig = new JSONObject(skuJson);
            RemoteConfig.ensureLoaded();
            String premiumDataArray = RemoteConfig.remoteConfig.getString("splash_purchase_sku_json");

            JSONObject premiumEntry;
            String premiumData = skuConfig.getString("premium_data");

            // The field is read as a string and parsed a second time, because the array arrives as
            // text inside the outer object.
            JSONArray premiumEntries = new JSONArray(premiumData);

            for (int i = 0; i < premiumEntries.length(); i++) {
                premiumEntry = premiumEntries.getJSONObject(i);
                skuList.add(premiumEntry.getString("purchase_key"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb;
        // String.valueOf on a List gives its bracketed form, so [a, b] is passed on as the text
        // "[a, b]".
        sb = new StringBuilder(String.valueOf(skuList));

        if (skuList.size() > 0) {
            // The query runs only when at least one key was parsed. Its results come back through
            // PurchaseListListener, which also receives this activity.
            MyApp.getInstance().queryPurchases(String.valueOf(sb), true, new PurchaseListListener(this), "subs");

        }


        // The card position picks skuList at that same index. Position 1 reads index 1, and
        // position 3 needs at least four keys. With a shorter list, get throws
        // IndexOutOfBoundsException here. A position outside 1 to 3 leaves selectedSku null and
        // keeps the layout's own styling.
        if (RemoteConfig.getSplashPurchaseCardPosition() == 1) {
            selectedSku = skuList.get(1);

            // The highlighted card gets weight 0.8, and the other two share a single params object
            // with weight 0.9.
            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            oneMonthLayout.setLayoutParams(selectedParams);
            LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.9f);
            oneYearLayout.setLayoutParams(unselectedParams);
            threeMonthLayout.setLayoutParams(unselectedParams);
            // The highlighted card uses the purchase background with white limit and description
            // text. The others use the light_ads background, with limit text at CC (about 80
            // percent) and description text at 80 (about 50 percent) alpha black.
            oneMonthLimitText.setTextColor(Color.parseColor("#FFFFFF"));
            oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
            oneMonthDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
            oneMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.purchase));
            threeMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
            threeMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
            threeMonthPriceText.setTextColor(Color.parseColor("#000000"));
            threeMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));
            oneYearLimitText.setTextColor(Color.parseColor("#CC000000"));
            oneYearDescriptionText.setTextColor(Color.parseColor("#80000000"));
            oneYearPriceText.setTextColor(Color.parseColor("#000000"));
            oneYearPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));

        } else if (RemoteConfig.getSplashPurchaseCardPosition() == 2) {
            // In this branch the highlighted card's price turns white as well. In positions 1 and
            // 3 the highlighted price stays black.
            selectedSku = skuList.get(2);

            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            threeMonthLayout.setLayoutParams(selectedParams);
            LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.9f);
            oneMonthLayout.setLayoutParams(unselectedParams);
            oneYearLayout.setLayoutParams(unselectedParams);
            oneMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
            oneMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
            oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
            oneMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));
            threeMonthLimitText.setTextColor(Color.parseColor("#FFFFFF"));
            threeMonthDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
            threeMonthPriceText.setTextColor(Color.parseColor("#FFFFFF"));
            threeMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.purchase));
            oneYearLimitText.setTextColor(Color.parseColor("#CC000000"));
            oneYearDescriptionText.setTextColor(Color.parseColor("#80000000"));
            oneYearPriceText.setTextColor(Color.parseColor("#000000"));
            oneYearPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));

        } else if (RemoteConfig.getSplashPurchaseCardPosition() == 3) {
            selectedSku = skuList.get(3);

            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            oneYearLayout.setLayoutParams(selectedParams);
            LinearLayout.LayoutParams unselectedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.9f);
            oneMonthLayout.setLayoutParams(unselectedParams);
            threeMonthLayout.setLayoutParams(unselectedParams);
            oneMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
            oneMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
            oneMonthPriceText.setTextColor(Color.parseColor("#000000"));
            oneMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));
            threeMonthLimitText.setTextColor(Color.parseColor("#CC000000"));
            threeMonthDescriptionText.setTextColor(Color.parseColor("#80000000"));
            threeMonthPriceText.setTextColor(Color.parseColor("#000000"));
            threeMonthPackLayout.setBackgroundColor(getResources().getColor(R.color.light_ads));
            oneYearLimitText.setTextColor(Color.parseColor("#FFFFFF"));
            oneYearDescriptionText.setTextColor(Color.parseColor("#FFFFFF"));
            oneYearPriceText.setTextColor(Color.parseColor("#000000"));
            oneYearPackLayout.setBackgroundColor(getResources().getColor(R.color.purchase));
        }

        RemoteConfig.ensureLoaded();
        // The button, headings and benefit lines show the remote strings exactly as returned, with
        // no fallback text.
        selectPackButton.setText(RemoteConfig.remoteConfig.getString("splash_purchase_continue_button_txt"));
        RemoteConfig.ensureLoaded();
        goPremiumText.setText(RemoteConfig.remoteConfig.getString("splash_purchase_go_premium"));
        RemoteConfig.ensureLoaded();
        benefitsTitleText.setText(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_title"));
        RemoteConfig.ensureLoaded();
        benefitDesc01Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_des_0_1"));
        RemoteConfig.ensureLoaded();
        benefitDesc11Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_des_1_1"));
        RemoteConfig.ensureLoaded();
        benefitDesc12Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_des_1_2"));
        RemoteConfig.ensureLoaded();
        benefitDesc21Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_des_2_1"));
        RemoteConfig.ensureLoaded();

        RequestBuilder<Drawable> benefitsRequest;
        // When the image key gives no text, the bundled drawable is loaded. Otherwise the text
        // itself is handed to Glide as the model to load, such as an image URL.
        if (RemoteConfig.remoteConfig.getString("splash_purchase_benefits_img").isEmpty()) {
            RequestManager requestManager = Glide.with(this);
            benefitsRequest = requestManager.asDrawable().load(R.drawable.mobile_legends_logo);
        } else {
            RequestManager requestManager = Glide.with(this);
            RemoteConfig.ensureLoaded();
            benefitsRequest = requestManager.asDrawable().load(RemoteConfig.remoteConfig.getString("splash_purchase_benefits_img"));
        }
        benefitsRequest.into(benefitsImage);

        RemoteConfig.ensureLoaded();
        des1Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_des1"));
        RemoteConfig.ensureLoaded();
        des2Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_des2"));
        RemoteConfig.ensureLoaded();
        des3Text.setText(RemoteConfig.remoteConfig.getString("splash_purchase_des3"));

        // The three pack rows and the continue button get their listeners last, after selectedSku
        // and the styling are already in place.
        skipAdsText.setOnClickListener(new SkipAdsClickListener(this));
        oneMonthLayout.setOnClickListener(new OneMonthPackClickListener(this));
        threeMonthLayout.setOnClickListener(new ThreeMonthPackClickListener(this));
        oneYearLayout.setOnClickListener(new OneYearPackClickListener(this));
        selectPackButton.setOnClickListener(new SplashPurchaseClickListener(this));

    }


    /**
     * Because super is not called, the default handler never runs, so the back key does not finish
     * this activity.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Converts every productDetails entry into a SubscriptionModel and appends it. A second call
     * appends again, so the cards keep showing whatever sits at indices 0 to 2. This method may
     * run on any thread, because every view update is posted with runOnUiThread.
     */
    public final void updatePackDetails() {
        for (int i = 0; i < productDetails.size(); i++) {
            SubscriptionModel subscriptionModel = new SubscriptionModel();
            // The price comes from the first pricing phase of the first offer. An entry without
            // offer details throws here, outside any try block.
            subscriptionModel.formattedPrice = productDetails.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            subscriptionModel.name = productDetails.get(i).getName();
            subscriptionModel.title = productDetails.get(i).getTitle();
            subscriptionModels.add(subscriptionModel);
        }

        // Each runnable catches its own exceptions. With only two models, for example, the first
        // two prices are set, get(2) throws, and the year price keeps its old text, while the
        // title and name runnables still run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    oneMonthPriceText.setText(subscriptionModels.get(0).formattedPrice);
                    threeMonthPriceText.setText(subscriptionModels.get(1).formattedPrice);
                    oneYearPriceText.setText(subscriptionModels.get(2).formattedPrice);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The product title fills the limit view of each card.
                    oneMonthLimitText.setText(subscriptionModels.get(0).title);
                    threeMonthLimitText.setText(subscriptionModels.get(1).title);
                    oneYearLimitText.setText(subscriptionModels.get(2).title);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The product name fills the description view, in the same card order.
                    oneMonthDescriptionText.setText(subscriptionModels.get(0).name);
                    threeMonthDescriptionText.setText(subscriptionModels.get(1).name);
                    oneYearDescriptionText.setText(subscriptionModels.get(2).name);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Leaves the screen only when the network check passes. Otherwise the user stays here with a
     * dialog.
     */
    public final void continueToMain() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RemoteConfig.ensureLoaded();
            // The startint flag goes through parseInt, so text that is not a whole number throws
            // here. Only the value 1 takes the interstitial path.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("startint")) == 1) {
                // In this branch nothing else is done here. SplashInterstitialCallback receives
                // this activity, and any navigation happens there.
                AdManager.showInterstitial(this, new SplashInterstitialCallback(this), 1);

            } else {
                // Shows the progress overlay and dims the toolbar, content and footer to half
                // opacity. The toolbar is also disabled while the next screen starts.
                progressLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setEnabled(false);
                toolbarLayout.setAlpha(0.5f);
                contentLayout.setAlpha(0.5f);
                termsPrivacyLayout.setAlpha(0.5f);
                startActivity(new Intent(Splash_Purchase_Activity_New.this, SubSkinHorizontalActivity.class));
                // Finishing removes this screen from the back stack, so pressing back in
                // SubSkinHorizontalActivity does not return here.
                finish();
            }
        } else {
            // Without a connection, the only action is the dialog, and no navigation happens.
            NetworkUtils.showNoInternetDialog(this);
        }
    }

}
