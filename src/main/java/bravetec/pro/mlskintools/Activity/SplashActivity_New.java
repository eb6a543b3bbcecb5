package bravetec.pro.mlskintools.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.SplashDelayedFinish;
import app.listeners.SplashReadyRunnable;
import app.listeners.SplashRetryListener;
import app.net.NetworkUtils;

import bravetec.pro.mlskintools.R;

/**
 * Launcher screen. It checks the connection (offline: a retry dialog), waits on its own thread
 * until MyApp's remote-config fetch is done (AdFlags.shown), tries an app-open ad and then opens
 * the privacy screen on the first run, or the purchase screen or the skin list on later runs.
 */
public class SplashActivity_New extends AppCompatActivity {
    /**
     * 1 once the splash has moved on; the notification receivers set it back to 0 before they
     * open the splash, so AppOpenManager shows no app-open ad of its own until then.
     */
    public static int launchedFromNotification = 0;
    /**
     * True while the splash runs its own app-open ad flow, so AppOpenManager requests none.
     */
    public static boolean suppressAppOpenAd = false;
    /**
     * Set by AppOpenAdCallback while the splash's app-open ad is on screen.
     */
    public static boolean isAppOpenAdShowing = false;
    /**
     * The splash's loaded app-open ad; AppOpenAdCallback clears it once dismissed.
     */
    public AppOpenAd appOpenAd;
    public FirebaseAnalytics analytics;
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_new);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString("SplashActivity_IN", "SplashActivity_IN");
        analytics.logEvent("SplashActivity_IN", bundle);

        suppressAppOpenAd = true;
        checkInternetConnection();
    }

    /**
     * Online: waits for the remote-config fetch on its own thread, then SplashAdRunnable tries the
     * app-open ad. Offline: a dialog whose Retry button runs this check again.
     */
    public void checkInternetConnection() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread(new SplashReadyRunnable(this, new Handler(Looper.getMainLooper()))).start();
        } else {
            bundle.putString("SplashActivity_No_Internet", "SplashActivity_No_Internet");
            analytics.logEvent("SplashActivity_No_Internet", bundle);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.splash_no_internet_title)
                    .setMessage(R.string.splash_no_internet_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.splash_retry, new SplashRetryListener(this))
                    .show();
        }
    }

    /**
     * First run (no privacy answer stored under "first" in the "key" prefs): the privacy screen.
     * Later runs: a paid user goes to the skin list; otherwise "splash_purchase_hide_show" of 1
     * opens the purchase screen and any other value the skin list.
     */
    public void openNextScreen() {
        // While the splash's app-open ad is up, its dismissal moves on instead.
        if (isAppOpenAdShowing) {
            return;
        }
        launchedFromNotification = 1;
        suppressAppOpenAd = false;

        SharedPreferences prefs = getSharedPreferences("key", MODE_PRIVATE);
        if (prefs.getInt("first", 0) == 0) {
            Intent intent = new Intent(SplashActivity_New.this, Privacy_Dialog_Activity.class);
            startActivity(intent);
            new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayedFinish(this), 2000);
        } else if (!PrefsHelper.isPurchased(this) && RemoteConfig.getSplashPurchaseVisibility() == 1) {
            Intent intent = new Intent(SplashActivity_New.this, Splash_Purchase_Activity_New.class);
            startActivity(intent);
            new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayedFinish(this), 2000);
        } else {
            Intent intent = new Intent(SplashActivity_New.this, SubSkinHorizontalActivity.class);
            startActivity(intent);
            new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayedFinish(this), 2000);
        }
    }
}
