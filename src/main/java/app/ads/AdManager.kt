/*
 * Shows ads for an activity and also holds a set of standalone helpers. The ad part reads ad unit
 * ids and caps from RemoteConfig and purchase state and counters from PrefsHelper, and logs each
 * step to Firebase Analytics. The show* entry points check purchase state and the caps, then call
 * the matching load* method. A failed load moves on to a backup unit whose id ends in "_bf". Two
 * fields hold loaded ads between calls: mInterstitialAd, and nativeAd, which preloadNativeExitAd
 * must fill before showNativeExitAd can show it. The remaining members cover system property
 * parsing, coroutine internals, purchase signature checks, zip header and date decoding, charset
 * conversion and stream reads.
 */
package app.ads

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi

import app.billing.RemoteConfig
import app.billing.PrefsHelper
import app.net.NetworkUtils

import java.io.IOException
import java.io.InputStream
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import java.util.Collections

import net.lingala.zip4j.model.AbstractFileHeader
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.util.InternalZipConstants

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.reflect.KClass

object AdManager {
    @JvmStatic
    fun showBanner(
        activity: Activity,
        adContainerView: RelativeLayout, outerContainer: RelativeLayout, type: Int
    ) {

        // Purchasers get no banner. Note that this hides outerContainer, while the cap below hides
        // adContainerView.
        if (!PrefsHelper.isPurchased(activity)) {

            // Logs two events on one reused bundle: a generic banner_request, and one whose name
            // carries the activity's class name so requests can be split by screen. The second
            // event therefore carries both keys.
            FirebaseAnalytics.getInstance(activity).let {
                val bundle = Bundle()
                bundle.putString("banner", "banner_request")
                it.logEvent("banner_request", bundle)
                bundle.putString(
                    "banner_request",
                    activity.javaClass.name + "banner_request"
                )
                it.logEvent(activity.javaClass.name + "banner_request", bundle)
            }

            RemoteConfig.ensureLoaded()
            RemoteConfig.remoteConfig.getString("banner_request_limit").toInt()
            RemoteConfig.getBannerAdId()
            RemoteConfig.getIntBannerLimit()
            // The cap applies only when getIntBannerLimit returns 1; any other value loads with no
            // cap. With a "banner_request_limit" of 5, a stored BannerCount of 6 hides the view
            // and a count of 5 still loads, because the test is strictly greater. toInt throws
            // NumberFormatException if the remote string is not an integer.
            when (RemoteConfig.getIntBannerLimit()) {
                1 -> {
                    val bannerCount = PrefsHelper.getIntPref(activity, "BannerCount")
                    RemoteConfig.ensureLoaded()
                    if (bannerCount > RemoteConfig.remoteConfig.getString("banner_request_limit").toInt()) {
                        adContainerView.visibility = View.GONE
                    } else {
                        loadBanner(activity, adContainerView, outerContainer, type)
                    }
                }
                else -> {
                    loadBanner(activity, adContainerView, outerContainer, type)
                }
            }

        } else {
            outerContainer.visibility = View.GONE
        }

    }

    @JvmStatic
    fun loadBanner(
        activity: Activity,
        adContainerView: RelativeLayout,
        outerContainer: RelativeLayout,
        type: Int
    ) {
        // Sizes the banner to the screen width, then picks the unit by type. Type 1 is a
        // collapsible banner on "ad_b_expand_collapse", whose extras map the key from
        // getCollapsibleMode to "bottom". Type 2 uses getBannerAdId and logs the request. Every
        // other type uses getBannerAdId with a plain request.
        AdView(activity).apply {
            adSize = getBannerSize(activity)
            when (type) {

                1 -> {
                    RemoteConfig.ensureLoaded()
                    adUnitId =
                        RemoteConfig.remoteConfig.getString("ad_b_expand_collapse")
                    val extras =
                        Bundle()
                    extras.putString(
                        RemoteConfig.getCollapsibleMode(),
                        "bottom"
                    )
                    // The extras bundle is attached under AdMobAdapter, so the collapsible setting
                    // travels only with requests served through that adapter.
                    val adRequest =
                        AdRequest.Builder()
                            .addNetworkExtrasBundle(
                                AdMobAdapter::class.java,
                                extras
                            )
                            .build()
                    loadAd(adRequest)
                    RemoteConfig.getCollapsibleMode()
                    RemoteConfig.ensureLoaded()
                    RemoteConfig.remoteConfig.getString("banner_new_method").toInt()
                }
                2 -> {

                    adUnitId =
                        RemoteConfig.getBannerAdId()
                    val adRequest =
                        AdRequest.Builder().build()
                    loadAd(adRequest)
                    Log.d(
                        "MODEL",
                        "showSmartBannerAD1  $adRequest"
                    )
                }
                else -> {
                    adUnitId =
                        RemoteConfig.getBannerAdId()
                    val adRequest =
                        AdRequest.Builder().build()
                    loadAd(adRequest)
                }
            }
        }.also { bannerView ->
            adContainerView.addView(bannerView)
            bannerView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    FirebaseAnalytics.getInstance(activity).let {
                        val bundle = Bundle()
                        bundle.putString("banner", "banner_load")
                        it.logEvent("banner_load", bundle)
                    }
                }
            }
            // Replaces the listener above and logs the load as BannerLoadListener does; on failure
            // a backup banner is requested
            bannerView.adListener = object : BannerLoadListener(activity) {
                // On failure the failed view stays in adContainerView, and a second AdView is
                // built with the backup units: "ad_b_expand_collapse_bf" for type 1 and "ad_b_bf"
                // for the others. It is added to the same container, so after a failure the
                // container holds two banner views. The backup path makes no further attempt after
                // its own failure.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    FirebaseAnalytics.getInstance(activity).let {
                        val bundle = Bundle()
                        bundle.putString("banner", "banner_fail_load")
                        it.logEvent("banner_fail_load", bundle)
                    }
                    AdView(activity).apply {
                        adSize = getBannerSize(activity)
                        when (type) {


                            1 -> {
                                val extras = Bundle()
                                extras.putString(
                                    RemoteConfig.getCollapsibleMode(),
                                    "bottom"
                                )
                                RemoteConfig.ensureLoaded()
                                adUnitId = RemoteConfig.remoteConfig.getString("ad_b_expand_collapse_bf")
                                val adRequest = AdRequest.Builder()
                                    .addNetworkExtrasBundle(
                                        AdMobAdapter::class.java,
                                        extras
                                    )
                                    .build()
                                loadAd(adRequest)
                            }
                            2 -> {
                                RemoteConfig.ensureLoaded()
                                adUnitId =
                                    RemoteConfig.remoteConfig.getString("ad_b_bf")
                                val adRequest =
                                    AdRequest.Builder().build()
                                loadAd(adRequest)
                            }
                            else -> {
                                RemoteConfig.ensureLoaded()
                                adUnitId =
                                    RemoteConfig.remoteConfig.getString("ad_b_bf")
                                val adRequest =
                                    AdRequest.Builder().build()
                                loadAd(adRequest)
                            }
                        }
                    }.also { backupView ->
                        adContainerView.addView(backupView)
                        backupView.adListener = BannerLoadListener(activity)
                        // This assignment replaces the one above; BannerFailListener logs the
                        // load as BannerLoadListener does.
                        backupView.adListener = BannerFailListener(adContainerView, outerContainer, activity)
                    }
                }
            }
        }

    }


    /**
     * Shows a blocking progress dialog and requests an interstitial on getInterstitialAdId. On
     * success the ad is stored in mInterstitialAd, the dialog is closed and the ad is shown at
     * once. On failure the dialog is closed and one retry is made on "ad_i_bf".
     */
    @JvmStatic
    fun loadInterstitial(activity: Activity, listener: NetworkUtils.DialogListener) {
        val progressDialog =
            ProgressDialog.show(activity, "Ads Loading", "Please wait...", true)
        // With cancel turned off, the user cannot close the dialog during the load. Only the load
        // callbacks dismiss it.
        progressDialog.setCancelable(false)

        RemoteConfig.ensureLoaded()
        RemoteConfig.remoteConfig.getString("ad_i_bf")
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            RemoteConfig.getInterstitialAdId(),
            adRequest,
            object : InterstitialLoadCallback(listener, RemoteConfig.getInterstitialAdId()) {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The dismissal is skipped while the activity is finishing, so the dialog is
                    // not closed against a window that is being torn down.
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss()
                    }
                    // The retry's outcome goes to BfAdLoadCallback, which receives the dialog,
                    // activity and listener. This method makes no third attempt.
                    val retryRequest = AdRequest.Builder().build()
                    RemoteConfig.ensureLoaded()
                    InterstitialAd.load(
                        activity,
                        RemoteConfig.remoteConfig.getString("ad_i_bf"),
                        retryRequest,
                        BfAdLoadCallback(progressDialog, activity, listener)
                    )
                    println("ad int onAdFailedToLoad " + activity.toString())
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss()
                    }
                    println("ad int Loaded   " + activity.toString())
                    // The full-screen callback is set before show so that it receives every
                    // display event. Passing this load callback gives it the listener and ad unit.
                    interstitialAd.fullScreenContentCallback = InterstitialCallback(this)
                    interstitialAd.show(activity)
                }
            })
    }


    /**
     * Works like loadInterstitial but on getStartIntAdId, with "ad_start_int_bf" as the backup. On
     * failure the dialog is not dismissed here; it stays open and is handed to
     * StartBfAdLoadCallback together with the activity.
     */
    @JvmStatic
    fun loadStartInterstitial(
        activity: Activity,
        listener: NetworkUtils.DialogListener
    ) {
        val progressDialog =
            ProgressDialog.show(activity, "Ads Loading", "Please wait...", true)
        progressDialog.setCancelable(false)

        RemoteConfig.getStartIntAdId()
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            RemoteConfig.getStartIntAdId(),
            adRequest,
            object : StartInterstitialLoadCallback(listener, RemoteConfig.getStartIntAdId()) {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss()
                    }
                    println("ad int Start LOADED    " + activity.toString())
                    interstitialAd.fullScreenContentCallback = StartInterstitialCallback(this)
                    interstitialAd.show(activity)
                }

                // The progress dialog is still showing at this point. Closing it is left to
                // StartBfAdLoadCallback.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val retryRequest = AdRequest.Builder().build()
                    RemoteConfig.ensureLoaded()
                    InterstitialAd.load(
                        activity,
                        RemoteConfig.remoteConfig.getString("ad_start_int_bf"),
                        retryRequest,
                        StartBfAdLoadCallback(progressDialog, activity, listener)
                    )
                    println("ad int Start onAdFailedToLoad   " + activity.toString())
                }
            })
    }

    /**
     * The load callback of loadInterstitial; InterstitialCallback reads its listener and ad unit.
     */
    open class InterstitialLoadCallback(
        @JvmField val listener: NetworkUtils.DialogListener,
        @JvmField val adUnitId: String
    ) : InterstitialAdLoadCallback()

    /**
     * The load callback of loadStartInterstitial; StartInterstitialCallback reads its listener and
     * ad unit.
     */
    open class StartInterstitialLoadCallback(
        @JvmField val listener: NetworkUtils.DialogListener,
        @JvmField val adUnitId: String
    ) : InterstitialAdLoadCallback()

    /**
     * Holds the most recently loaded interstitial from either load path; each successful load
     * overwrites it. It is null until the first load succeeds.
     */
    @JvmField
    var mInterstitialAd: InterstitialAd? = null


    /**
     * A nextOrBack of 1 selects the start interstitial; any other value selects the regular one.
     * Purchasers skip ads and get onConfirm straight away. When the limit mode is 1, both kinds
     * share the "InterstitialCount" pref and the "int_request_limit" value.
     */
    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        dialogListener: NetworkUtils.DialogListener,
        nextOrBack: Int
    ) {
        if (nextOrBack == 1) {
            if (!PrefsHelper.isPurchased(activity)) {
                RemoteConfig.getStartIntAdId()
                when (RemoteConfig.getIntBannerLimit()) {
                    1 -> {
                        val interstitialCount = PrefsHelper.getIntPref(activity, "InterstitialCount")
                        RemoteConfig.ensureLoaded()
                        // The counter is bumped before the load, so failed loads count as well.
                        // With a limit of 3 and a counter starting at 0, loads happen at counts 0
                        // to 3, four in all, and the fifth call goes straight to onConfirm.
                        if (interstitialCount <= RemoteConfig.remoteConfig.getString("int_request_limit").toInt()) {
                            PrefsHelper.incrementPref(
                                activity,
                                "InterstitialCount"
                            )

                            loadStartInterstitial(activity, dialogListener)
                        } else {
                            dialogListener.onConfirm()
                        }
                    }
                    else -> {
                        loadStartInterstitial(activity, dialogListener)
                    }
                }
            } else {
                dialogListener.onConfirm()

            }

        } else {

            if (!PrefsHelper.isPurchased(activity)) {

                RemoteConfig.getInterstitialAdId()
                when (RemoteConfig.getIntBannerLimit()) {
                    1 -> {
                        val interstitialCount = PrefsHelper.getIntPref(activity, "InterstitialCount")
                        RemoteConfig.ensureLoaded()
                        if (interstitialCount <= RemoteConfig.remoteConfig.getString("int_request_limit").toInt()) {
                            PrefsHelper.incrementPref(
                                activity,
                                "InterstitialCount"
                            )

                            loadInterstitial(activity, dialogListener)
                            println("ad int $activity")
                        } else {
                            dialogListener.onConfirm()
                        }
                    }
                    else -> {
                        loadInterstitial(activity, dialogListener)
                    }
                }
            } else {
                dialogListener.onConfirm()

            }
        }

    }

    /**
     * Purchasers get the template hidden and no request. Otherwise two request events are logged
     * on one reused bundle, so the second event carries both the screen key and the "native" key.
     */
    @JvmStatic
    fun showNativeAd(activity: Activity, view: TemplateView, from: String) {

        if (!PrefsHelper.isPurchased(activity)) {

            FirebaseAnalytics.getInstance(activity).let {
                val bundle = Bundle()
                bundle.putString(
                    "banner_request",
                    activity.javaClass.name + "native_request"
                )
                it.logEvent(activity.javaClass.name + "native_request", bundle);
                bundle.putString(
                    "native",
                    "native_request"
                )
                it.logEvent("native_request", bundle);

            }
            // The cap follows the interstitial rule with its own "NativeCount" and
            // "native_request_limit": a count at or below the limit increments the counter and
            // loads. A count above the limit hides the view. A limit mode other than 1 always
            // loads.
            when (RemoteConfig.getIntBannerLimit()) {
                1 -> {
                    val nativeCount = PrefsHelper.getIntPref(activity, "NativeCount")
                    RemoteConfig.ensureLoaded()
                    if (nativeCount <= RemoteConfig.remoteConfig.getString("native_request_limit").toInt()) {
                        PrefsHelper.incrementPref(
                            activity,
                            "NativeCount"
                        )
                        loadNativeAd(activity, view, from)
                    } else {
                        view.visibility = View.GONE
                    }
                }
                else -> {
                    loadNativeAd(activity, view, from);
                }
            }
        } else {
            view.visibility = View.GONE

        }

    }

    /**
     * Requests one native ad on getNativeAdId. On success it logs native_load, makes the template
     * visible and binds the ad with a default style. On failure it logs and hands the same view
     * and label to loadBackupNativeAd.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity, templateView: TemplateView, from: String) {
        val adRequest = AdRequest.Builder().build()

        val adLoader: AdLoader = AdLoader.Builder(activity, RemoteConfig.getNativeAdId())
            .forNativeAd { nativeAd ->
                RemoteConfig.getNativeAdId()
                RemoteConfig.getNativeAdId()
                FirebaseAnalytics.getInstance(activity).let {
                    val bundle = Bundle()
                    bundle.putString("native", "native_load")
                    it.logEvent("native_load", bundle)
                }

                // The view is made visible here because the cap path and the backup failure path
                // set it to GONE.
                templateView.visibility = View.VISIBLE
                templateView.setStyles(NativeTemplateStyle.Builder().build())
                templateView.setNativeAd(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    FirebaseAnalytics.getInstance(activity).let {
                        val bundle = Bundle()
                        bundle.putString("native", "native_FailToLoad")
                        it.logEvent("native_FailToLoad", bundle);

                    }
                    loadBackupNativeAd(activity, templateView, from);

                    Log.d("shfnerh", "" + loadAdError)
                    Log.d(
                        "g.BackupNativeAd",
                        "Native Ad loadAdError $loadAdError  $from"
                    );
                }


                override fun onAdClicked() {
                    // from is matched exactly and with case. Each of the five known labels logs
                    // its own click event, and any other label logs nothing.
                    if (from.equals("HomeScreen")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_HomeScreen_click",
                                "native_HomeScreen_click"
                            )
                            it.logEvent("native_HomeScreen_click", bundle)
                        }
                    } else if (from.equals("native_view_all")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_view_all_click",
                                "native_view_all_click"
                            )
                            it.logEvent("native_view_all_click", bundle)
                        }
                    } else if (from.equals("native_game_screen")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_game_click", "native_game_click"
                            )
                            it.logEvent("native_game_click", bundle)
                        }
                    } else if (from.equals("native_wallpaper")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_wallpaper_click",
                                "native_wallpaper_click"
                            )
                            it.logEvent("native_wallpaper_click", bundle)
                        }
                    } else if (from.equals("native_wallpaper_set")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_wallpaper_set_click",
                                "native_wallpaper_set_click"
                            )
                            it.logEvent(
                                "native_wallpaper_set_click",
                                bundle
                            )
                        }
                    }


                }
            })
            .build()
        adLoader.loadAd(adRequest)

    }

    /**
     * The last step of the native chain, using "ad_n_bf". A loaded ad goes to
     * NativeAdLoadedListener with the view and activity. A failure logs native_BF_FailToLoad and
     * hides the template, with no further retry. Clicks are logged by the same label rules as
     * loadNativeAd.
     */
    @JvmStatic
    fun loadBackupNativeAd(activity: Activity, templateView: TemplateView, from: String) {
        val adRequest = AdRequest.Builder().build()

        RemoteConfig.ensureLoaded()
        AdLoader.Builder(activity, RemoteConfig.remoteConfig.getString("ad_n_bf"))
            .forNativeAd(NativeAdLoadedListener(templateView, activity))
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {

                    if (from.equals("HomeScreen")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_HomeScreen_click",
                                "native_HomeScreen_click"
                            )
                            it.logEvent("native_HomeScreen_click", bundle)
                        }
                    } else if (from.equals("native_view_all")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_view_all_click",
                                "native_view_all_click"
                            )
                            it.logEvent("native_view_all_click", bundle)
                        }
                    } else if (from.equals("native_game_screen")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_game_click", "native_game_click"
                            )
                            it.logEvent("native_game_click", bundle)
                        }
                    } else if (from.equals("native_wallpaper")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_wallpaper_click",
                                "native_wallpaper_click"
                            )
                            it.logEvent("native_wallpaper_click", bundle)
                        }
                    } else if (from.equals("native_wallpaper_set")) {
                        FirebaseAnalytics.getInstance(activity).let {
                            val bundle = Bundle()
                            bundle.putString(
                                "native_wallpaper_set_click",
                                "native_wallpaper_set_click"
                            )
                            it.logEvent(
                                "native_wallpaper_set_click",
                                bundle
                            )
                        }
                    }
                }

                // The same listener takes the failure, since the builder keeps only one listener
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    FirebaseAnalytics.getInstance(activity).let {
                        val bundle = Bundle()
                        bundle.putString("native", "native_BF_FailToLoad")
                        it.logEvent("native_BF_FailToLoad", bundle);

                    }
                    // The template is hidden once both units have failed, so an empty ad frame
                    // takes no space.
                    templateView.visibility = View.GONE
                    Log.d("BackupNafsfs", "" + loadAdError)
                    Log.d("BackupNativeAd", "loadAdError  $loadAdError")
                    Log.d("BackupNativeAd", "Native Ad Failed  ${templateView.toString()}")
                }
            })
            .build().loadAd(adRequest)
    }


    /**
     * Loads a native ad without showing it and keeps it in nativeAd for showNativeExitAd. A failed
     * load only logs, leaving nativeAd as it was: null, or the previous ad.
     */
    @JvmStatic
    fun preloadNativeExitAd(activity: Activity) {
        val adLoader = AdLoader.Builder(activity, RemoteConfig.getNativeAdId())
            .forNativeAd { ad ->
                FirebaseAnalytics.getInstance(activity).let {
                    val bundle = Bundle()
                    bundle.putString("native", "native_exit_load")
                    it.logEvent("native_exit_load", bundle)
                }
                Log.d(
                    "nativeAdPreload",
                    " nativeAd  $ad activity ${activity.toString()}  id  ${RemoteConfig.getNativeAdId()}"
                )
                // Each successful preload replaces the stored ad.
                nativeAd = ad
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(
                        "nativeAdPreload",
                        "on failed  $adError  id  ${RemoteConfig.getNativeAdId()}"
                    )
                }
            }).build()


        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * With no preloaded ad, logs native_exit_fail_load and falls back to loadBackupNativeAd for
     * this view. Otherwise it binds the stored ad. nativeAd is not cleared after binding, so later
     * calls bind the same ad until a new preload replaces it.
     */
    @JvmStatic
    fun showNativeExitAd(activity: Activity, view: TemplateView, from: String) {

        Log.d("nativeAdPreload", "activity start $activity" )
        FirebaseAnalytics.getInstance(activity).let {
            val bundle = Bundle()
            when (nativeAd) {
                null -> {
                    bundle.putString("native", "native_exit_fail_load")
                    it.logEvent("native_exit_fail_load", bundle)
                    loadBackupNativeAd(activity, view, from)
                    Log.d("nativeAdPreload" , "fail  activity ${from}failed $nativeAd" )
                }
                else -> {
                    bundle.putString("native", "native_exit_show")
                    it.logEvent("native_exit_show", bundle)
                    view.visibility = View.VISIBLE
                    view.setStyles(NativeTemplateStyle.Builder().build())
                    view.setNativeAd(nativeAd)
                    Log.d(
                        "nativeAdPreload",
                        "Show activity $from $nativeAd"
                    )
                }
            }
        }

    }

    /**
     * Written only by preloadNativeExitAd and read by showNativeExitAd.
     */
    @JvmStatic
    var nativeAd: NativeAd? = null

    /**
     * Converts the screen width from pixels to dp, because the adaptive size takes dp. For
     * example, 1080 px at density 2.625 gives 411.43, which truncates to 411 dp. The anchored
     * adaptive size is then chosen for the current orientation.
     */
    @JvmStatic
    fun getBannerSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Returns null both when the property is unset and when reading it raises SecurityException.
     */
    @JvmStatic
    fun systemPropString(propertyName: String): String? {
        return try {
            System.getProperty(propertyName)
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * An absent property returns defaultValue without a range check. A value that does not parse
     * as a Long, or that falls outside minValue..maxValue, throws IllegalStateException. With the
     * default minimum of 1, a property of "0" throws, as does "abc".
     */
    @JvmStatic
    fun systemPropLong(
        propertyName: String,
        defaultValue: Long,
        minValue: Long = 1L,
        maxValue: Long = Long.MAX_VALUE
    ): Long {
        val value = systemPropString(propertyName) ?: return defaultValue
        val parsed = value.toLongOrNull()
            ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
        if (!(minValue <= parsed && parsed <= maxValue)) {
            throw IllegalStateException(
                "System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'"
            )
        }
        return parsed
    }

    @JvmStatic
    fun systemPropInt(
        propertyName: String,
        defaultValue: Int,
        minValue: Int = 1,
        maxValue: Int = Int.MAX_VALUE
    ): Int {
        // The range check runs in Long with Int bounds, so a value that passes always fits, and
        // toInt cannot wrap. For example, "3000000000" fails against Int.MAX_VALUE instead of
        // wrapping.
        return systemPropLong(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
    }

    @JvmStatic
    fun systemPropBoolean(propertyName: String, defaultValue: Boolean): Boolean {
        val value = systemPropString(propertyName)
        // toBoolean gives true only for "true", in any case. Any other set value, such as "yes" or
        // "1", gives false rather than the default.
        return if (value != null) value.toBoolean() else defaultValue
    }

    /**
     * Iterates the sequence once, in order, collecting every element. A sequence that can be
     * iterated only once is used up afterwards.
     */
    @JvmStatic
    fun <T> sequenceToList(sequence: Sequence<T>): List<T> {
        val list = ArrayList<T>()
        for (item in sequence) {
            list.add(item)
        }
        return list.toList()
    }

    // Walks the caller frames of a coroutine looking for an undispatched completion
    // The coroutine classes are internal to kotlinx-coroutines and read here with the compiler's
    // visibility check suppressed; the marker is private to it, so it is known by its class name.
    @Suppress("INVISIBLE_REFERENCE")
    @JvmStatic
    fun findUndispatchedCompletion(
        continuation: Continuation<*>,
        context: CoroutineContext,
        oldValue: Any?
    ): CoroutineStackFrame? {
        // Only frames that implement CoroutineStackFrame expose callerFrame, so no walk is
        // possible for any other continuation.
        if (continuation !is CoroutineStackFrame) {
            return null
        }
        // Folds over every context element and is true if any element's class name matches the
        // marker. Without the marker there is nothing to look for.
        val hasUndispatchedMarker = context.fold(false) { found, element ->
            found || element.javaClass.name == "kotlinx.coroutines.UndispatchedMarker"
        }
        if (!hasUndispatchedMarker) {
            return null
        }
        var frame: CoroutineStackFrame = continuation
        var completion: kotlinx.coroutines.UndispatchedCoroutine<*>? = null
        // The walk stops at the first frame that is a DispatchedCoroutine, at a frame with no
        // caller, or at the first caller that is an UndispatchedCoroutine.
        while (frame !is kotlinx.coroutines.DispatchedCoroutine<*>) {
            val caller = frame.callerFrame ?: break
            if (caller is kotlinx.coroutines.UndispatchedCoroutine<*>) {
                completion = caller
                break
            }
            frame = caller
        }
        if (completion != null) {
            // The context and oldValue are saved only on the coroutine that was found. If the walk
            // finds none, nothing is saved and null is returned.
            completion.saveThreadContext(context, oldValue)
        }
        return completion
    }

    /**
     * Returns false if any argument is empty. The key must be base64 of an X.509-encoded RSA
     * public key; a bad key spec becomes IOException, and a missing algorithm becomes
     * RuntimeException. A signature that is not valid base64 gives false. SHA1withRSA is checked
     * over the UTF-8 bytes of signedData. InvalidKeyException and SignatureException leave the
     * result false.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false
        }
        val key: PublicKey
        try {
            val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
            key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
        val signatureBytes: ByteArray
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        var verified = false
        try {
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(signedData.toByteArray())
            if (verifier.verify(signatureBytes)) {
                verified = true
            }
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
        } catch (e: SignatureException) {
        }
        return verified
    }

    /**
     * Hands out the same iterator. constrainOnce makes a second iterator() call throw
     * IllegalStateException, so the sequence can be read only once.
     */
    @JvmStatic
    fun <T> asSingleUseSequence(source: Iterator<T>): Sequence<T> {
        val sequence = object : Sequence<T> {
            override fun iterator(): Iterator<T> = source
        }
        return sequence.constrainOnce()
    }

    /**
     * Copies source[startIndex until endIndex] into destination from destinationOffset and returns
     * destination. For example, start 1, end 4 and offset 0 copy three elements into
     * destination[0..2]. Out-of-range indices, or an end below the start, make arraycopy throw
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun copyArrayInto(
        source: Array<Any?>,
        destination: Array<Any?>,
        destinationOffset: Int = 0,
        startIndex: Int = 0,
        endIndex: Int = source.size
    ): Array<Any?> {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        return destination
    }

    // Unpacks the DOS date/time bit fields (year since 1980, month, day, hour, minute, seconds / 2)
    @JvmStatic
    fun dosToJavaTime(dosTime: Long): Long {
        // The fields are set in the default time zone. The month field is reduced by 1 because
        // Calendar months start at 0, so a stored 1 is January. The seconds field holds seconds /
        // 2; shifting left by 1 and masking with 0x3e gives an even value from 0 to 62.
        // MILLISECOND is cleared because getInstance starts from the current time.
        val calendar = Calendar.getInstance()
        calendar.set(
            ((dosTime shr 25 and 0x7fL) + 1980L).toInt(),
            ((dosTime shr 21 and 0xfL) - 1L).toInt(),
            (dosTime shr 16 and 0x1fL).toInt(),
            (dosTime shr 11 and 0x1fL).toInt(),
            (dosTime shr 5 and 0x3fL).toInt(),
            (dosTime shl 1 and 0x3eL).toInt()
        )
        calendar.set(Calendar.MILLISECOND, 0)
        // Bits above bit 31 of dosTime are added as milliseconds. For a plain 32-bit DOS value
        // they are 0, so nothing is added.
        return calendar.time.time + (dosTime shr 32)
    }

    /**
     * AES_INTERNAL_ONLY means the entry's real method is stored in its AES extra data record. That
     * record is read instead, and RuntimeException is thrown if it is absent.
     */
    @JvmStatic
    fun getCompressionMethod(header: AbstractFileHeader): CompressionMethod {
        val method = header.compressionMethod
        if (method != CompressionMethod.AES_INTERNAL_ONLY) {
            return method
        }
        val record = header.aesExtraDataRecord
            ?: throw RuntimeException("AesExtraDataRecord not present in local header for aes encrypted data")
        return record.compressionMethod
    }

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var error = exception
        try {
            // When a handler is present, it alone receives the exception. If the handler itself
            // throws something other than the original, that throwable is wrapped, the original is
            // added as suppressed, and the wrapper goes to the global handlers. If it rethrows the
            // original, the original goes on unchanged.
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, exception)
                return
            }
        } catch (t: Throwable) {
            if (exception !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                addSuppressedException(wrapped, exception)
                error = wrapped
            }
            // Removing the context's handler key sends the exception to the global handlers,
            // instead of to the handler that just failed.
            kotlinx.coroutines.handleCoroutineException(context.minusKey(CoroutineExceptionHandler), error)
            return
        }
        // Without the context's handler, kotlinx-coroutines hands the exception to the global
        // handlers (service-loaded handlers, then the thread's uncaught exception handler).
        kotlinx.coroutines.handleCoroutineException(context.minusKey(CoroutineExceptionHandler), error)
    }

    /**
     * Returns null for any continuation passed in.
     */
    @JvmStatic
    fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T>? {
        return null
    }

    @Suppress("INVISIBLE_REFERENCE")
    @JvmStatic
    fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Any? {
        // Only a CompletedExceptionally state is turned into a failure; any other state passes
        // through as is.
        return if (state is kotlinx.coroutines.CompletedExceptionally) createFailure(state.cause) else state
    }

    /**
     * Keeps only the first entry the map's iterator yields and drops the rest. The result cannot
     * be modified. An empty map makes next() throw NoSuchElementException.
     */
    @JvmStatic
    fun <K, V> toSingletonMap(map: Map<out K, V>): Map<K, V> {
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    @Suppress("INVISIBLE_REFERENCE")
    @JvmStatic
    fun <T> toState(result: Any?, onCancellation: ((Throwable) -> Unit)?): Any? {
        var state = result
        // result is a Result as it is held unboxed: the value itself, or a Result.Failure.
        val exception = (result as? Result.Failure)?.exception
        if (exception == null) {
            if (onCancellation != null) {
                // The value travels with its cancellation handler (kotlinx-coroutines 1.10 has no
                // CompletedWithCancellation left to hold them).
                state = Pair(state, onCancellation)
            }
        } else {
            // A failure becomes CompletedExceptionally with handled set to false, and
            // onCancellation is not kept. So a success of 5 with a handler yields Pair(5,
            // handler), 5 without one, and a failure yields the exception state.
            state = kotlinx.coroutines.CompletedExceptionally(exception, false)
        }
        return state
    }

    /**
     * The identity check skips self-suppression, for which Throwable.addSuppressed throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun addSuppressedException(throwable: Throwable, exception: Throwable) {
        if (throwable !== exception) {
            throwable.addSuppressed(exception)
        }
    }

    /**
     * Only a Collection reports its size; any other Iterable returns the caller's default, as a
     * size guess.
     */
    @JvmStatic
    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int {
        return if (iterable is Collection<*>) iterable.size else default
    }

    /**
     * Encodes as UTF-8 and copies out exactly limit() bytes, the encoded length, so the spare
     * capacity of the buffer is left out. If encoding throws, each char is cut to its low byte.
     * For example, 'é' becomes the two bytes C3 A9 on the UTF-8 path, or the single byte E9 on the
     * fallback.
     */
    @JvmStatic
    fun charArrayToBytes(chars: CharArray): ByteArray {
        return try {
            val buffer = InternalZipConstants.CHARSET_UTF_8.encode(CharBuffer.wrap(chars))
            val bytes = ByteArray(buffer.limit())
            buffer.get(bytes)
            bytes
        } catch (e: Exception) {
            // Fall back to truncating each char to a single byte
            val bytes = ByteArray(chars.size)
            for (index in chars.indices) {
                bytes[index] = chars[index].code.toByte()
            }
            bytes
        }
    }

    @Suppress("INVISIBLE_REFERENCE")
    @JvmStatic
    fun createFailure(exception: Throwable): Any {
        return kotlin.createFailure(exception)
    }

    @JvmStatic
    fun decodeStringWithCharset(bytes: ByteArray, isUtf8Encoded: Boolean, charset: Charset?): String {
        // Precedence: an explicit charset wins, then UTF-8 when isUtf8Encoded is set, then
        // Cp437, and the platform default only if Cp437 is unavailable.
        if (charset != null) {
            return String(bytes, charset)
        }
        if (isUtf8Encoded) {
            return String(bytes, InternalZipConstants.CHARSET_UTF_8)
        }
        return try {
            String(bytes, Charset.forName("Cp437"))
        } catch (e: UnsupportedCharsetException) {
            String(bytes)
        }
    }

    /**
     * Identical chars match at once. Without ignoreCase nothing else matches. With ignoreCase, the
     * uppercase forms are compared, then the lowercase forms of those uppercase results. For
     * example, 'a' and 'A' both give 'A' and match.
     */
    @JvmStatic
    fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
        if (first == second) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        val upperFirst = Character.toUpperCase(first)
        val upperSecond = Character.toUpperCase(second)
        return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
    }

    // Maps primitive classes to their boxed counterparts
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> javaObjectTypeOf(kClass: KClass<T>): Class<T> {
        // kClass.java reads the Java class the KClass wraps.
        val type: Class<*> = kClass.java
        if (!type.isPrimitive) {
            return type as Class<T>
        }
        // Each primitive name maps to its wrapper class. For example, Int::class has the primitive
        // class "int" and yields Integer. Non-primitive classes were already returned unchanged
        // above.
        val boxed: Class<*> = when (type.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> type
        }
        return boxed as Class<T>
    }

    /**
     * toLong sign-extends the byte, so a negative byte also reports bits 8 to 63 as set. For -128
     * (0x80), bits 7 and 10 are both true. shl uses only the low 6 bits of the shift, so bit 64
     * tests bit 0.
     */
    @JvmStatic
    fun isBitSet(value: Byte, bit: Int): Boolean {
        return ((1L shl bit) and value.toLong()) != 0L
    }

    /**
     * Sizes a hash map so that expectedSize entries fit under a 0.75 load factor. For example, 2
     * gives 3, 3 gives 5 (3 / 0.75 + 1) and 12 gives 17. A negative size is returned unchanged,
     * and 2^30 or more gives Int.MAX_VALUE.
     */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int {
        var capacity = expectedSize
        if (capacity >= 0) {
            capacity = if (capacity < 3) {
                capacity + 1
            } else if (capacity < 1073741824) {
                (capacity / 0.75f + 1.0f).toInt()
            } else {
                Int.MAX_VALUE
            }
        }
        return capacity
    }

    /**
     * Moves a negative remainder into range by adding the divisor. For example, -7 and 3 give -1 +
     * 3 = 2. A zero divisor throws ArithmeticException from %.
     */
    @JvmStatic
    fun floorMod(dividend: Int, divisor: Int): Int {
        val remainder = dividend % divisor
        return if (remainder < 0) remainder + divisor else remainder
    }

    @JvmStatic
    fun requireNotNegative(value: Int, name: String): Int {
        // Returns the value unchanged when it is 0 or more, so the call can be used inline.
        if (value < 0) {
            throw IllegalArgumentException("$name may not be negative")
        }
        return value
    }

    // Retries short reads a limited number of times before giving up
    @JvmStatic
    @Throws(IOException::class)
    fun readFully(stream: InputStream, bytes: ByteArray): Int {
        // Allows at most 15 read calls in all, counting this one. Reads that return 0 still use up
        // an attempt. An empty array returns 0 at once, because the first read already matches its
        // size. A stream already at its end counts as nothing read.
        var readLength = maxOf(stream.read(bytes), 0)
        if (readLength != bytes.size) {
            var remaining = bytes.size - readLength
            var lastRead = 0
            var attempt = 1
            // The loop ends when the array is full, when read returns -1, or when the attempt
            // limit is reached. For example, with a 10-byte array, a first read of 4 and a second
            // read of 6 return 10.
            while (readLength < bytes.size && lastRead != -1 && attempt < 15) {
                lastRead = stream.read(bytes, readLength, remaining)
                if (lastRead > 0) {
                    readLength += lastRead
                    remaining -= lastRead
                }
                attempt++
            }
            // A stream that ends after 4 of 10 bytes reaches this point short and throws here,
            // instead of returning a partial count.
            if (readLength != bytes.size) {
                throw IOException("Cannot read fully into byte buffer")
            }
        }
        return readLength
    }

    /**
     * Zero length returns 0 before the bounds check, so any offset is accepted when nothing is
     * asked for. Reads continue until length bytes arrive. End of stream before any byte returns
     * -1; after some bytes it returns the count so far. For example, asking for 8 when the stream
     * gives 5 and then ends returns 5.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFullyRange(stream: InputStream, bytes: ByteArray, offset: Int, length: Int): Int {
        if (offset < 0) {
            throw IllegalArgumentException("Negative offset")
        }
        if (length < 0) {
            throw IllegalArgumentException("Negative length")
        }
        var readLength = 0
        if (length == 0) {
            return 0
        }
        if (offset + length > bytes.size) {
            throw IllegalArgumentException("Length greater than buffer size")
        }
        while (readLength != length) {
            val read = stream.read(bytes, offset + readLength, length - readLength)
            if (read == -1) {
                if (readLength == 0) {
                    return -1
                }
                return readLength
            }
            readLength += read
        }
        return readLength
    }

}
