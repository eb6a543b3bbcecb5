/*
 * Serves as the app's main screen. It fetches skin sections from the server named by the remote
 * config value mainurl, filters them live as the user types in the search box, and offers bottom
 * buttons whose target and label depend on remote config values. Ad-gated navigation shares one
 * click counter stored under no_of_click in MySharedPref, so every third or nth tap (set by
 * RemoteConfig.getAllButtonClicks) passes through an interstitial unless the user has purchased.
 * Lifecycle methods register and remove Play in-app update listeners, onCreate schedules a
 * repeating notification alarm, and back presses end in a rating dialog whose exit button kills
 * the process.
 */
package bravetec.pro.mlskintools.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.Chats.Chat_Activity_HomeScreen;
import com.Chats.UsernameActivity;
import com.Game.Activity.GameActivity;
import com.Prisanex.Activity.HomeScreenActivity;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.listeners.ViewAllInterstitialListener;
import app.listeners.RewardAdCallback;
import app.listeners.DrawerListener;
import app.listeners.InAppUpdateListener;
import app.listeners.GameInterstitialListener;
import app.listeners.FlexibleUpdateListener;
import app.listeners.SearchOpenListener;
import app.listeners.AppUpdateInfoListener;
import app.listeners.SearchClearListener;
import app.listeners.RateAppClickListener;
import app.listeners.UpdateRequiredDialogListener;
import app.listeners.MarketLinkClickListener;
import app.listeners.SubSkinAdDismissListener;
import app.listeners.CompleteUpdateClickListener;
import app.listeners.KeyboardVisibilityListener;
import app.listeners.HomeDataResponseListener;
import app.listeners.PhotoSearchResponseListener;
import app.listeners.UpdateRequiredListener;
import app.listeners.ErrorLogListener;
import app.listeners.FailureLogListener;
import app.listeners.AuthorizedJsonRequest;
import app.listeners.SubSkinInterstitialListener;
import app.listeners.SkinErrorListener;
import app.ads.RewardAds;
import app.skin.list.SkinCardAdapter;
import app.listeners.KeyboardVisibilityHost;
import app.net.NetworkUtils;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.ads.AdManager;
import app.wallpaper.ui.WallpaperAdapter;
import app.wallpaper.model.WallpaperItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.Utils.AlarmNotificationReceiver;

/**
 * The activity implements KeyboardVisibilityHost and passes itself to the
 * KeyboardVisibilityListener that onCreate attaches to the root view's global layout events.
 */
@SuppressLint({"NotifyDataSetChanged", "SetTextI18n", "NonConstantResourceId", "InflateParams"})
public class SubSkinHorizontalActivity extends AppCompatActivity implements KeyboardVisibilityHost {
    public static final String TAG = "SubSkinHorizontalActivity";
    public ImageView clearButton;
    // Static, so the last typed search text outlives a single instance; onTextChanged sets it on
    // every change, including to the empty string.
    public static String searchQuery = "";
    public RelativeLayout recommendedTitleLayout;
    public RelativeLayout nativeAdContainer;
    public LinearLayout recommendedAppsView;
    public Bundle analyticsBundle;
    public FirebaseAnalytics analytics;
    public InstallStateUpdatedListener flexibleUpdateListener;
    public AppUpdateManager appUpdateManager;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    // skinArrays, skinSections and sectionContainers are parallel lists: index i of each describes
    // the same section, and filterSkins depends on that alignment, reading skinSections and
    // sectionContainers at every index of skinArrays.
    public ArrayList<View> skinSections;
    public int sectionIndex = 1;
    public ArrayList<RelativeLayout> sectionContainers;
    public ArrayList<View> sectionViews;

    // Static timestamp from SystemClock.elapsedRealtime shared by the rating dialog's exit button,
    // the wallpaper view-all link and the game button, so a tap on any of them starts the same
    // 2000 ms window for the others.
    public static long lastClickTime;
    public String recommendedApps;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public EditText searchEditText;
    public ProgressBar progressBar;
    public ImageView backButton, menuButton, searchIcon;
    // Read from the remote config value mainurl in onCreate and joined with skinSearchPath and
    // fileExtension with no separator inserted, so the request URL is exactly mainurl followed by
    // Skin%20Search.php.
    public String baseUrl;
    public String fileExtension;
    public Activity activity;
    public SkinCardAdapter skinCardAdapter;
    public SharedPreferences imageListPrefs;
    public Boolean isReady = false;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout wallpaperLayout;
    public TextView viewAllWallpaper, wallpaperText, chatText;
    public LinearLayout wallpaperSectionLayout, chatButton, gameButton, wallpaperButton, mainLayout;
    public LinearLayout contentLayout, errorView;
    public ImageView wallpaperImage, chatImage, gameImage;
    public ArrayList<JSONArray> skinArrays;
    public SharedPreferences myPrefs;
    public SharedPreferences.Editor myPrefsEditor;
    public Dialog unlockSkinDialog;
    public ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    public WallpaperAdapter wallpaperAdapter;
    public RecyclerView wallpaperRecyclerView;
    public LinearLayoutManager wallpaperLayoutManager;
    // Percent-encoded because it is pasted straight into the request URL; it is also handed to
    // HomeDataResponseListener with the response.
    public String skinSearchPath = "Skin%20Search";
    // Filled in onCreate from the Remove_Ads entries of the remote config, mapping each title to
    // its hide_show value; a repeated title keeps the last value read. openSubSkin passes the
    // whole map to SubSkinActivity.
    public HashMap<String, String> removeAdsMap = new HashMap<>();

    public static void loadViewAllRewardAd(SubSkinHorizontalActivity activity, String skinTypePanel, String skinTypeName) {
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());

        // A new title_header is inflated with no parent, so the view-all text and reward layout
        // handed to the callback belong to a detached copy, not to any header already on screen.
        View header = inflater.inflate(R.layout.title_header, null, false);
        TextView viewAllText = header.findViewById(R.id.tv_viewAll);
        LinearLayout rewardLayout = header.findViewById(R.id.viewall_reward);

        // RewardAds.loadRewardedAd receives a RewardAdCallback that carries the section's panel
        // path and display name along with the detached header views.
        RewardAds.loadRewardedAd(activity, new RewardAdCallback(activity, skinTypePanel, skinTypeName, viewAllText, rewardLayout));

    }

    public static void showViewAllInterstitial(SubSkinHorizontalActivity activity, String skinTypePanel, String skinTypeName) {
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        View header = inflater.inflate(R.layout.title_header, null, false);
        TextView viewAllText = header.findViewById(R.id.tv_viewAll);
        LinearLayout rewardLayout = header.findViewById(R.id.viewall_reward);
        // Like loadViewAllRewardAd, but the detached header views and section identifiers go to an
        // interstitial through ViewAllInterstitialListener, with 0 as the last argument to
        // AdManager.showInterstitial.
        AdManager.showInterstitial(activity, new ViewAllInterstitialListener(activity, skinTypePanel, skinTypeName, viewAllText, rewardLayout), 0);
    }

    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // DOWNLOADED shows the install snackbar. INSTALLED removes this listener, which onStart
            // registers and onStop removes.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            } else {
                state.installStatus();
            }
        }
    };

    public static Intent buildStoreIntent(SubSkinHorizontalActivity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, activity.getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack, while NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own document task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    public static void handleViewAllClick(final SubSkinHorizontalActivity activity, String skinTypePanel, final String skinTypeName) {
        PrefsHelper sharedPrefsHelper = new PrefsHelper();
        SharedPreferences sharedPreferences = activity.activity.getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Reads the click counter shared with the wallpaper view-all link and the game button,
        // then increments it before deciding whether an ad is due.
        int noOfClick = sharedPreferences.getInt("no_of_click", 0);

        noOfClick++;

        // The new count is written through PrefsHelper.savePref with the key no_of_click, even
        // when the user has purchased and no ad will be shown.
        sharedPrefsHelper.savePref(activity.activity, noOfClick, "no_of_click");

        if (!PrefsHelper.isPurchased(activity)) {
            // Preload native exit ad only if preloading is enabled
            Boolean isPreloadNativeEnabled = (RemoteConfig.getPreloadNativeEnabled() == 1 && RemoteConfig.getNativeViewAllClickVisibility() == 1);

            if (isPreloadNativeEnabled) {
                AdManager.preloadNativeExitAd(activity);
            }

            // Show interstitial ad based on click count
            RemoteConfig.ensureLoaded();
            // int_viewall_click_on_off must parse as an integer; a value that does not parse makes
            // Integer.parseInt throw NumberFormatException, which nothing here catches.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_viewall_click_on_off")) == 1) {
                // The zero check comes first so the modulo never divides by zero. With
                // getAllButtonClicks() returning 3, counts 3, 6 and 9 show the interstitial, whose
                // listener receives the panel, the name and the prefs helper; counts 1, 2, 4 and 5
                // open the section directly.
                if (RemoteConfig.getAllButtonClicks() != 0 && (noOfClick % RemoteConfig.getAllButtonClicks()) == 0) {
                    AdManager.showInterstitial(activity, new SubSkinInterstitialListener(activity, skinTypePanel, skinTypeName, sharedPrefsHelper), 0);
                } else {
                    activity.openSubSkin(skinTypePanel, skinTypeName);
                }
            } else {
                activity.openSubSkin(skinTypePanel, skinTypeName);
            }

        } else {
            activity.openSubSkin(skinTypePanel, skinTypeName);
        }

    }

    public final void showRatingDialog() {
        // The dialog cannot be cancelled by touching outside or pressing back, so only the close
        // icon, the exit button or a rating submission dismisses it.
        final Dialog rateDialog = new Dialog(SubSkinHorizontalActivity.this, R.style.MyDialog);
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.rating_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView close = rateDialog.findViewById(R.id.close);
        TextView rate = rateDialog.findViewById(R.id.rate_now);
        TextView exit = rateDialog.findViewById(R.id.exit_app);
        RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar);

        TemplateView rateTemplate = rateDialog.findViewById(R.id.my_template_rate);
        exit.setText("Exit App");
        // The native ad slot is hidden for purchasers or when the rate-dialog native switch is not
        // 1; otherwise the preload switch chooses between the preloaded ad and a freshly loaded
        // one, each under its own placement name.
        if (PrefsHelper.isPurchased(SubSkinHorizontalActivity.this) || RemoteConfig.getNativeRateDialogVisibility() != 1) {
            rateTemplate.setVisibility(View.GONE);
        } else {
            if (RemoteConfig.getPreloadNativeEnabled() == 1) {
                AdManager.showNativeExitAd(this, rateTemplate, "nat_rateDialog_backpress_preload");
            } else {
                AdManager.showNativeAd(this, rateTemplate, "nat_rateDialog_backpress");
            }
        }

        close.setOnClickListener(v -> rateDialog.cancel());
        exit.setOnClickListener(view -> {
            // If exit was pressed less than 2000 ms after any debounced tap, only a toast appears.
            // For example, with lastClickTime at 10,000 ms, a press at 11,500 ms is refused and
            // one at 12,100 ms proceeds.
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000L) {
                Toast.makeText(SubSkinHorizontalActivity.this, "Please wait", Toast.LENGTH_SHORT).show();
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            rateDialog.cancel();
            finish();

            // finish alone would leave the process alive; System.exit(0) ends it right after the
            // activity is asked to finish.
            System.exit(0);
        });
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Changes only the button label: ratings of 3 or below read Feedback and higher ones
            // read Submit. The click handler below repeats the same threshold to pick the
            // destination.
            if (rating <= 3) {
                rate.setText("Feedback");
            } else {
                rate.setText("Submit");
            }
        });
        rate.setOnClickListener(view -> {

            // A rating of 0 means no star was chosen, so the dialog stays open with a prompt. A
            // rating of 1 to 3 opens FeedBackActivity, and 3.5 or more opens the app's Play Store
            // page.
            if (ratingBar.getRating() == 0) {
                Toast.makeText(getApplicationContext(), "Please click on star for give us rate.", Toast.LENGTH_LONG)
                        .show();

            } else if (ratingBar.getRating() <= 3) {
                rateDialog.cancel();
                Intent feedbackIntent = new Intent(SubSkinHorizontalActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);

            } else {
                rateDialog.cancel();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                rateDialog.cancel();
            }

        });
        // Cancel the dialog if an enabled back-press callback is registered
        Boolean hasBackCallback = false;
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            hasBackCallback = true;
        }
        if (hasBackCallback) {
            rateDialog.cancel();
            return;
        }
        rateDialog.show();
    }

    public final void filterSkins(String query) {
        // Bottom padding of 120 pixels is applied on every filter call, including when the query
        // is cleared.
        mainLayout.setPadding(0, 0, 0, 120);
        for (int i = 0; i < skinArrays.size(); i++) {
            JSONArray filteredSkins = new JSONArray();
            JSONArray skinArray = skinArrays.get(i);
            // Matching is a case-insensitive substring test on the name field. For example, query
            // LAY matches the name Layla Epic, and an empty query matches every entry. Entries
            // without a string name raise JSONException, which is printed and skips that entry
            // only.
            for (int j = 0; j < skinArray.length(); j++) {
                try {
                    JSONObject skinObject = skinArray.getJSONObject(j);
                    if (skinObject.getString("name").toLowerCase().contains(query.toLowerCase())) {
                        filteredSkins.put(skinArray.get(j));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            View skinsLayout = skinSections.get(i);
            // The section's rel_main child is either a CardSliderViewPager or a RecyclerView, both
            // backed by SkinCardAdapter, and the adapter's skins array is replaced by the filtered
            // copy. The unfiltered data stays in skinArrays, so clearing the query restores every
            // item.
            View view = skinsLayout.findViewById(R.id.rel_main);

            if (view instanceof CardSliderViewPager) {
                SkinCardAdapter skinCardAdapter = (SkinCardAdapter) ((CardSliderViewPager) view).getAdapter();
                skinCardAdapter.skins = filteredSkins;
                skinCardAdapter.notifyDataSetChanged();
            } else if (view instanceof RecyclerView) {
                SkinCardAdapter skinCardAdapter = (SkinCardAdapter) ((RecyclerView) view).getAdapter();
                skinCardAdapter.skins = filteredSkins;
                skinCardAdapter.notifyDataSetChanged();
            }

            // A section and its container are hidden when no skin matches and shown again as soon
            // as one does.
            if (filteredSkins.length() > 0) {
                skinsLayout.setVisibility(View.VISIBLE);
                if (sectionContainers != null) sectionContainers.get(i).setVisibility(View.VISIBLE);
            } else {
                skinsLayout.setVisibility(View.GONE);
                if (sectionContainers != null) sectionContainers.get(i).setVisibility(View.GONE);
            }
        }
        // Every extra section view is hidden while a query is present and shown when it is empty.
        // The recommended-app views are toggled both here and again below, so they change even
        // when sectionViews is empty.
        for (int i = 0; i < sectionViews.size(); i++) {
            if (!query.equals("")) {
                if (recommendedTitleLayout != null) recommendedTitleLayout.setVisibility(View.GONE);
                if (recommendedAppsView != null) recommendedAppsView.setVisibility(View.GONE);
                if (sectionViews != null) sectionViews.get(i).setVisibility(View.GONE);
            } else {
                if (recommendedTitleLayout != null) recommendedTitleLayout.setVisibility(View.VISIBLE);
                if (recommendedAppsView != null) recommendedAppsView.setVisibility(View.VISIBLE);
                if (sectionViews != null) sectionViews.get(i).setVisibility(View.VISIBLE);
            }
        }

        if (!query.equals("")) {
            if (recommendedTitleLayout != null) recommendedTitleLayout.setVisibility(View.GONE);
            if (recommendedAppsView != null) recommendedAppsView.setVisibility(View.GONE);

        } else {
            if (recommendedTitleLayout != null) recommendedTitleLayout.setVisibility(View.VISIBLE);
            if (recommendedAppsView != null) recommendedAppsView.setVisibility(View.VISIBLE);
        }

        // Focus briefly moves to the main layout and then back to the search box, so the field
        // keeps the cursor after the lists change.
        mainLayout.requestFocus();
        searchEditText.requestFocus();
    }

    public void scheduleNotification(int hour, int minutes, int second) {

        //Time of notification
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        // Sets today's date at the given hour, minute and second. Milliseconds are left as they
        // were in the current time, so the trigger can fall up to 999 ms after the exact second.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, second);

        //Notification Intent
        Intent intent = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);
        // Request code 0 with the same receiver intent gives an equal PendingIntent on each call,
        // so AlarmManager replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        //Notification
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm is only set when today's time is still ahead. For example, with
        // notification_time 20:30:00, opening the screen at 21:00 schedules nothing on that run.
        if (now <= calendar.getTimeInMillis()) {
            long triggerAt = calendar.getTimeInMillis();
            RemoteConfig.ensureLoaded();
            // The interval is notification_per_day days in milliseconds: 1 gives 1 × 24 × 60 × 60
            // × 1000 = 86,400,000. The 24L forces long arithmetic; 30 days is 2,592,000,000, which
            // would overflow an int.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, Integer.parseInt(RemoteConfig.remoteConfig.getString("notification_per_day")) * 24L * 60 * 60 * 1000, pendingIntent);
        }

    }

    public final void showUpdateSnackbar() {
        // Anchored to the view with id Linear_layout and shown until acted on; the Install action
        // is handled by CompleteUpdateClickListener.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.Linear_layout), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new CompleteUpdateClickListener(this));

        int textColor = getResources().getColor(R.color.white);
        View snackbarView = snackbar.getView();
        // Reaches the action button through the snackbar's first child, which the Material library
        // lays out as a SnackbarContentLayout; the cast fails if that layout differs.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbarView).getChildAt(0);
        contentLayout.getActionView().setTextColor(textColor);

        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.gnt_ad_green));
        snackbarView.setBackgroundTintList(colorStateList);

        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Clearing a non-empty search consumes the press. The exit flow below runs on the next
        // one.
        if (!searchEditText.getText().toString().equals("")) {
            searchEditText.setText("");
            searchEditText.clearFocus();
            filterSkins("");
            wallpaperSectionLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this)) {
            // The native ad preloaded here is the one showRatingDialog shows under the preload
            // placement, so it is requested before the interstitial and the dialog that follow.
            if (!PrefsHelper.isPurchased(this) && RemoteConfig.getPreloadNativeEnabled() == 1 && RemoteConfig.getNativeRateDialogVisibility() == 1) {
                AdManager.preloadNativeExitAd(this);
            }
            RemoteConfig.ensureLoaded();
            // When exit_int_on_off is 1, the rating dialog waits for the interstitial to be
            // confirmed or dismissed. Both callbacks do the same thing, so the dialog appears
            // either way.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("exit_int_on_off")) == 1) {
                AdManager.showInterstitial(SubSkinHorizontalActivity.this, new NetworkUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        showRatingDialog();
                        wallpaperSectionLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss() {
                        showRatingDialog();
                        wallpaperSectionLayout.setVisibility(View.VISIBLE);
                    }
                }, 0);
            } else {
                // Purchasers and users with the exit interstitial turned off reach the rating
                // dialog at once; each path also shows the wallpaper section again.
                wallpaperSectionLayout.setVisibility(View.VISIBLE);
                showRatingDialog();
            }
        } else {
            showRatingDialog();
            wallpaperSectionLayout.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_skin_horizontal);

        //FIREBASE ANALYTICS
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("HomeScreen_In", "HomeScreen_In");
        analytics.logEvent("HomeScreen_In", analyticsBundle);

        RemoteConfig.ensureLoaded();
        // RemoteConfig.ensureLoaded runs before each read of RemoteConfig.remoteConfig in this
        // class, so every getString call follows a load check.
        baseUrl = RemoteConfig.remoteConfig.getString("mainurl");
        fileExtension = ".php";
        activity = SubSkinHorizontalActivity.this;

        // The update mode comes from RemoteConfig.getAppUpdateVersion: 1 reads update info with a
        // failure logger and then watches install progress, 2 sends the update info to two
        // required-update listeners, and 3 shows a fixed update prompt. Any other value skips the
        // update flow entirely.
        if (RemoteConfig.getAppUpdateVersion() == 1) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            Executor executor = TaskExecutors.MAIN_THREAD;
            appUpdateInfoTask.addOnFailureListener(executor, FailureLogListener.INSTANCE);
            AppUpdateInfoListener appUpdateInfoListener = new AppUpdateInfoListener(this);
            appUpdateInfoTask.addOnSuccessListener(executor, appUpdateInfoListener);
        } else if (RemoteConfig.getAppUpdateVersion() == 2) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            UpdateRequiredListener updateRequiredListener = new UpdateRequiredListener(this);
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateRequiredListener);
        } else if (RemoteConfig.getAppUpdateVersion() == 3) {
            // Mode 3 builds a non-cancelable dialog from app_update whose button is wired to
            // MarketLinkClickListener. The analytics block below builds a second one from the same
            // layout wired to RateAppClickListener, so both dialogs show and the later one sits on
            // top.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.app_update, null);
            builder.setView(dialogLayout);
            Button update = dialogLayout.findViewById(R.id.update);
            update.setOnClickListener(new MarketLinkClickListener(this));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }


        //FIREBASE ANALYTICS
        if (RemoteConfig.getAppUpdateVersion() == 1) {
            analyticsBundle.putString("getapp_update_1", "getapp_update_1");
            analytics.logEvent("getapp_update_1", analyticsBundle);
            // Kept in a field so onDestroy can unregister it; it is registered on the same manager
            // that getAppUpdateManager creates once per screen.
            flexibleUpdateListener = new FlexibleUpdateListener(this);
            getAppUpdateManager().registerListener(flexibleUpdateListener);
        } else if (RemoteConfig.getAppUpdateVersion() == 2) {
            analyticsBundle.putString("getapp_update_2", "getapp_update_2");
            analytics.logEvent("getapp_update_2", analyticsBundle);
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            // A second getAppUpdateInfo task for mode 2; its result goes to
            // UpdateRequiredDialogListener, separate from the UpdateRequiredListener attached
            // above.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            UpdateRequiredDialogListener updateRequiredDialogListener = new UpdateRequiredDialogListener(this);
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateRequiredDialogListener);
        } else if (RemoteConfig.getAppUpdateVersion() == 3) {
            analyticsBundle.putString("getapp_update_3", "getapp_update_3");
            analytics.logEvent("getapp_update_3", analyticsBundle);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogLayout = getLayoutInflater().inflate(R.layout.app_update, null);
            builder.setView(dialogLayout);
            Button update = dialogLayout.findViewById(R.id.update);
            update.setOnClickListener(new RateAppClickListener(this));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            if (!isFinishing()) {
                dialog.show();
            }
        }

        Dialog ratingDialog = new Dialog(SubSkinHorizontalActivity.this, R.style.MyDialog);


        // The preferences file MyPref and its editor are kept in fields for use beyond onCreate;
        // this method only opens them.
        myPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        myPrefsEditor = myPrefs.edit();


        unlockSkinDialog = new Dialog(this);
        unlockSkinDialog.setContentView(R.layout.unlock_skin_dialog);
        Button watchAdButton = unlockSkinDialog.findViewById(R.id.btn_watch_ad_unlock);
        wallpaperRecyclerView = findViewById(R.id.recycler_wallpaper);


        unlockSkinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        unlockSkinDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The unlock dialog is styled here, full width with a transparent background and the
        // animation style, but it is not shown in this method.
        unlockSkinDialog.getWindow().getAttributes().windowAnimations = R.style.animation;


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing translucent status and drawing system bar backgrounds is needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));


        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.lay);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Skin Tool ML");
        // The toolbar is set as the action bar before the toggle is built, so the toggle can put
        // its drawer indicator on it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Register the toggle as a drawer listener and sync its indicator with the drawer state
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Drawer menu selections are handled by DrawerListener, which receives this activity.
        navigationView.setNavigationItemSelectedListener(new DrawerListener(SubSkinHorizontalActivity.this));
        mainLayout = findViewById(R.id.main_ll);
        contentLayout = findViewById(R.id.content_layout);
        errorView = findViewById(R.id.error_view);

        searchEditText = findViewById(R.id.edt_search_text);
        clearButton = findViewById(R.id.iv_clear_text);
        searchIcon = findViewById(R.id.iv_search_text);
        backButton = findViewById(R.id.im_back);
        menuButton = findViewById(R.id.img_menu);
        progressBar = findViewById(R.id.progress);
        viewAllWallpaper = findViewById(R.id.tv_viewAll_wallpaper);
        wallpaperSectionLayout = findViewById(R.id.linear_show_wallpaper);
        gameButton = findViewById(R.id.linear_game);
        chatButton = findViewById(R.id.linear_chat);
        wallpaperButton = findViewById(R.id.linear_wallpaper);
        wallpaperText = findViewById(R.id.wallpaper_text);
        wallpaperImage = findViewById(R.id.wallapaperimage);
        chatImage = findViewById(R.id.chatimage);
        chatText = findViewById(R.id.chat_text);
        gameImage = findViewById(R.id.gameimage);
        coordinatorLayout = findViewById(R.id.coordinator_layout);


        // Handle the "Remove Ads" Button
        wallpaperLayout = findViewById(R.id.wallpaper_lay);
        try {
            // The config value is a JSON object whose Remove_Ads field holds a string that is
            // parsed again as an array of objects with title and hide_show. A parse error stops
            // the loop, keeping entries read so far, and the error is only printed.
            JSONObject jsonObject = new JSONObject(RemoteConfig.getRemoveAdsButtonVisibility());
            String removeAdsJson = jsonObject.getString("Remove_Ads");
            JSONArray removeAdsArray = new JSONArray(removeAdsJson);
            for (int i = 0; i < removeAdsArray.length(); i++) {
                JSONObject removeAdsEntry = removeAdsArray.getJSONObject(i);
                String title = removeAdsEntry.getString("title");
                String hideShow = removeAdsEntry.getString("hide_show");
                removeAdsMap.put(title, hideShow);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RemoteConfig.getRemoveAdsButtonVisibility();

        RemoteConfig.ensureLoaded();
        // The home wallpaper strip is shown only when hide_wallpaper_mainlayout parses to 1; any
        // other integer hides both the strip and its layout.
        if (Integer.parseInt(RemoteConfig.remoteConfig.getString("hide_wallpaper_mainlayout")) == 1) {
            wallpaperAdapter = new WallpaperAdapter(wallpaperItems, SubSkinHorizontalActivity.this, 1);
            // Horizontal list
            wallpaperLayoutManager = new LinearLayoutManager(SubSkinHorizontalActivity.this, LinearLayoutManager.HORIZONTAL, false);
            wallpaperRecyclerView.setLayoutManager(wallpaperLayoutManager);
            wallpaperRecyclerView.setAdapter(wallpaperAdapter);
            wallpaperItems.clear();
            RemoteConfig.ensureLoaded();
            String url = RemoteConfig.remoteConfig.getString("home_wallpaper_url");
            // The response goes to PhotoSearchResponseListener and errors to ErrorLogListener,
            // each given this activity; the request goes through AuthorizedJsonRequest.
            Volley.newRequestQueue(SubSkinHorizontalActivity.this).add(new AuthorizedJsonRequest(this, Request.Method.GET, url, null, new PhotoSearchResponseListener(this), new ErrorLogListener(this)));

        } else {
            wallpaperSectionLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);
        }


        RemoteConfig.ensureLoaded();
        // Any value other than 0 in wallpaperlayout_bottom relabels the wallpaper button as Rate
        // Us, and its click handler reads the same key to open the store page instead of the
        // wallpaper screen.
        if (!RemoteConfig.remoteConfig.getString("wallpaperlayout_bottom").equals("0")) {
            wallpaperText.setText("Rate Us");
            wallpaperImage.setImageResource(R.drawable.rate_us);

        }

        RemoteConfig.ensureLoaded();
        // The chat button becomes an Original Skin shortcut when chatlayout_bottom is not 0; its
        // click handler then opens the Original File section through handleViewAllClick.
        if (!RemoteConfig.remoteConfig.getString("chatlayout_bottom").equals("0")) {
            chatText.setText("Original Skin");
            chatImage.setImageResource(R.drawable.original_skin);
        }
        RemoteConfig.ensureLoaded();
        // Only the icon changes here; when gamelayout_bottom is not 0, the game button's click
        // handler sends a share intent instead of opening the game.
        if (!RemoteConfig.remoteConfig.getString("gamelayout_bottom").equals("0")) {
            gameImage.setImageResource(R.drawable.share);
        }


        imageListPrefs = getSharedPreferences("imageList", MODE_PRIVATE);
        SharedPreferences.Editor editor = imageListPrefs.edit();

        // The home skin list is requested once per onCreate; HomeDataResponseListener gets the
        // response along with skinSearchPath, and SkinErrorListener gets failures.
        StringRequest homeRequest = new StringRequest(Request.Method.GET, baseUrl + skinSearchPath + fileExtension, new HomeDataResponseListener(this, skinSearchPath), new SkinErrorListener(this));
        Volley.newRequestQueue(this).add(homeRequest);

        viewAllWallpaper.setOnClickListener(v -> {
            // Debounced against the shared lastClickTime, so a second tap within 2000 ms of any
            // debounced tap is ignored silently.
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000L)
                return;
            lastClickTime = SystemClock.elapsedRealtime();
            analyticsBundle.putString("wallpaper_viewall_btn_click", "wallpaper_viewall_btn_click");
            analytics.logEvent("wallpaper_viewall_btn_click", analyticsBundle);
            if (NetworkUtils.isNetworkAvailable(SubSkinHorizontalActivity.this)) {

                //Preload Exit Native ad check
                if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this) && RemoteConfig.getPreloadNativeEnabled() == 1 && RemoteConfig.getNativeBannerWallpaperVisibility() == 1) {
                    AdManager.preloadNativeExitAd(SubSkinHorizontalActivity.this);
                }

                SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                // Uses the same counter key and file as handleViewAllClick, so taps on view-all
                // links and the game button all advance one count. For example, with
                // getAllButtonClicks() returning 4, the fourth such tap of any kind shows the
                // interstitial.
                int noOfClick = sharedPreferences.getInt("no_of_click", 0);

                noOfClick++;

                SharedPreferences.Editor clickEditor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
                clickEditor.putInt("no_of_click", noOfClick);
                clickEditor.apply();
                if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this)) {
                    RemoteConfig.ensureLoaded();
                    if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_wallpaper_viewallbtn_click_on_off")) == 1) {
                        if (RemoteConfig.getAllButtonClicks() != 0 && (noOfClick % RemoteConfig.getAllButtonClicks()) == 0) {
                            // On an ad turn, SubSkinAdDismissListener receives this activity; on
                            // every other turn, or for purchasers, HomeScreenActivity opens
                            // directly.
                            AdManager.showInterstitial(this, new SubSkinAdDismissListener(this), 0);
                        } else {
                            Intent intent = new Intent(SubSkinHorizontalActivity.this, HomeScreenActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(SubSkinHorizontalActivity.this, HomeScreenActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(SubSkinHorizontalActivity.this, HomeScreenActivity.class);
                    startActivity(intent);
                }
            } else {
                NetworkUtils.showNoInternetDialog(SubSkinHorizontalActivity.this);
            }
        });
        wallpaperButton.setOnClickListener(view -> {
            if (NetworkUtils.isNetworkAvailable(SubSkinHorizontalActivity.this)) {
                RemoteConfig.ensureLoaded();
                if (RemoteConfig.remoteConfig.getString("wallpaperlayout_bottom").equals("0")) {
                    analyticsBundle.putString("wallpaper_btn_click", "wallpaper_btn_click");
                    analytics.logEvent("wallpaper_btn_click", analyticsBundle);
                    //Preload Exit Native ad check
                    if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this) && RemoteConfig.getPreloadNativeEnabled() == 1 && RemoteConfig.getNativeBannerWallpaperVisibility() == 1) {
                        AdManager.preloadNativeExitAd(SubSkinHorizontalActivity.this);
                    }
                    Intent intent = new Intent(SubSkinHorizontalActivity.this, HomeScreenActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        // Tries the Play Store app through the market scheme first; if no app
                        // handles it, ActivityNotFoundException falls back to the https store page
                        // built the same way.
                        Intent intent = buildStoreIntent(SubSkinHorizontalActivity.this, "market://details");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = buildStoreIntent(SubSkinHorizontalActivity.this, "https://play.google.com/store/apps/details");
                        startActivity(intent);
                    }
                }
            } else {
                NetworkUtils.showNoInternetDialog(SubSkinHorizontalActivity.this);
            }
        });

        chatButton.setOnClickListener(view -> {
            if (NetworkUtils.isNetworkAvailable(SubSkinHorizontalActivity.this)) {
                RemoteConfig.ensureLoaded();
                if (RemoteConfig.remoteConfig.getString("chatlayout_bottom").equals("0")) {
                    Intent intent;
                    analyticsBundle.putString("chat_btn_click", "chat_btn_click");
                    analytics.logEvent("chat_btn_click", analyticsBundle);
                    // Users not signed in to Firebase go to UsernameActivity first; signed-in
                    // users go straight to Chat_Activity_HomeScreen.
                    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                        intent = new Intent(SubSkinHorizontalActivity.this, UsernameActivity.class);
                    } else {
                        intent = new Intent(SubSkinHorizontalActivity.this, Chat_Activity_HomeScreen.class);
                    }
                    startActivity(intent);
                } else {
                    analyticsBundle.putString("original_skin_click_bottom", "original_skin_click_bottom");
                    analytics.logEvent("original_skin_click_bottom", analyticsBundle);
                    // The panel is percent-encoded for the URL and the display name is plain;
                    // handleViewAllClick applies the same counter and interstitial rule as the
                    // section view-all links.
                    String skinTypePanel = "Original%20File";
                    String skinTypeName = "Original File";
                    handleViewAllClick(SubSkinHorizontalActivity.this, skinTypePanel, skinTypeName);
                }
            } else {
                NetworkUtils.showNoInternetDialog(SubSkinHorizontalActivity.this);
            }
        });

        gameButton.setOnClickListener(view -> {
            if (NetworkUtils.isNetworkAvailable(SubSkinHorizontalActivity.this)) {
                RemoteConfig.ensureLoaded();
                if (RemoteConfig.remoteConfig.getString("gamelayout_bottom").equals("0")) {
                    // The debounce applies only in game mode; in share mode, repeated taps each
                    // open a share sheet.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000L)
                        return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    analyticsBundle.putString("game_btn_click", "game_btn_click");
                    analytics.logEvent("game_btn_click", analyticsBundle);
                    //Preload Exit Native ad check

                    if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this) && RemoteConfig.getPreloadNativeEnabled() == 1 && RemoteConfig.getNativeBannerGameScreenVisibility() == 1) {
                        AdManager.preloadNativeExitAd(SubSkinHorizontalActivity.this);
                    }

                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    int noOfClick = sharedPreferences.getInt("no_of_click", 0);

                    noOfClick++;

                    SharedPreferences.Editor clickEditor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
                    clickEditor.putInt("no_of_click", noOfClick);
                    clickEditor.apply();
                    if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this)) {
                        RemoteConfig.ensureLoaded();
                        // Same counting rule as the view-all paths, but the switch is
                        // int_game_btn_click_on_off and the ad turn goes to
                        // GameInterstitialListener; other turns open GameActivity directly.
                        if (Integer.parseInt(RemoteConfig.remoteConfig.getString("int_game_btn_click_on_off")) == 1) {
                            if (RemoteConfig.getAllButtonClicks() != 0 && (noOfClick % RemoteConfig.getAllButtonClicks()) == 0) {
                                AdManager.showInterstitial(this, new GameInterstitialListener(this), 0);
                            } else {

                                Intent intent = new Intent(SubSkinHorizontalActivity.this, GameActivity.class);
                                startActivity(intent);
                            }
                        } else {

                            Intent intent = new Intent(SubSkinHorizontalActivity.this, GameActivity.class);
                            startActivity(intent);

                        }

                    } else {

                        Intent intent = new Intent(SubSkinHorizontalActivity.this, GameActivity.class);
                        startActivity(intent);


                    }

                } else {
                    // The share text has a fixed store link with this app's package written into
                    // the string rather than read from getPackageName.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey check out my app at: https://play.google.com/store/apps/details?id=bravetec.pro.mlskintools");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);

                }
            } else
                NetworkUtils.showNoInternetDialog(SubSkinHorizontalActivity.this);
        });


        menuButton.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        backButton.setOnClickListener(v -> finish());

        skinArrays = new ArrayList<>();
        skinSections = new ArrayList<>();
        sectionViews = new ArrayList<>();
        sectionContainers = new ArrayList<>();
        RemoteConfig.ensureLoaded();
        recommendedApps = RemoteConfig.remoteConfig.getString("recommended_apps");
        // The keyboard listener watches the first child of the content frame, which is the root of
        // activity_sub_skin_horizontal, and reports back through this activity as its
        // KeyboardVisibilityHost.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this, rootView, this);
        viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Consumes the keyboard's search action so that pressing it does nothing further;
            // results already update on each keystroke through the text watcher.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return true; // Consume the event
            }
            return false;
        });
        searchIcon.setOnClickListener(new SearchOpenListener(this));
        clearButton.setOnClickListener(new SearchClearListener(this));

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @SuppressLint("NotifyDataSetChanged")
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke runs a full filter over all sections. Exceptions from filtering
                // or view updates are printed and leave the views as they were.
                searchQuery = charSequence.toString();
                try {
                    filterSkins(charSequence.toString());
                    // Visibility uses the trimmed text, so a query of only spaces still filters on
                    // those spaces but shows the search icon instead of the clear button. The
                    // wallpaper section is hidden in both branches; onBackPressed shows it again.
                    if (charSequence.toString().trim().length() == 0) {
                        if (clearButton != null) clearButton.setVisibility(View.GONE);
                        if (searchIcon != null) searchIcon.setVisibility(View.VISIBLE);
                        wallpaperSectionLayout.setVisibility(View.GONE);
                    } else {
                        if (searchEditText != null) searchEditText.setVisibility(View.VISIBLE);
                        if (clearButton != null) clearButton.setVisibility(View.VISIBLE);
                        if (searchIcon != null) searchIcon.setVisibility(View.GONE);
                        wallpaperSectionLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });

        // Notification channels exist only from API 26; creating one with an existing id again
        // updates it rather than duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "notify";
            String CHANNEL_NAME = "123456";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        RemoteConfig.ensureLoaded();
        // The raw json_notification value is stored under object in MySharedPref, replacing the
        // previous value on each onCreate.
        String notification = RemoteConfig.remoteConfig.getString("json_notification");

        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor notificationEditor = sharedPreferences.edit();
        notificationEditor.putString("object", notification);
        notificationEditor.apply();

        RemoteConfig.ensureLoaded();
        String time = RemoteConfig.remoteConfig.getString("notification_time");
        try {
            // notification_time is expected as hour:minute:second, for example 08:15:00 gives 8,
            // 15 and 0. Fewer than three parts or a non-number throws, is printed, and no alarm is
            // scheduled.
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            int second = Integer.parseInt(parts[2]);

            scheduleNotification(hour, minute, second);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Taps on the toolbar home item go to the drawer toggle and are reported as handled.
        if (item != null && item.getItemId() == android.R.id.home) {
            drawerToggle.onOptionsItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();


        // Listen for install state updates and check for an app update
        // Registered on every start. It is removed on stop, or once INSTALLED is reported.
        getAppUpdateManager().registerListener(installStateListener);
        // Reads the field directly; this is safe only because getAppUpdateManager on the line
        // above has just created it if it was null.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Update info is checked on every start, and InAppUpdateListener receives the result on
        // the main thread.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InAppUpdateListener(this));
    }

    /** The one update manager of this screen, made on first use unless one was handed in before onCreate. */
    public AppUpdateManager getAppUpdateManager() {
        // Lazy creation ensures one manager per activity instance, so listeners registered and
        // unregistered through this method all refer to the same manager.
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        }
        return appUpdateManager;
    }

    public final void openSubSkin(String urlExtend, String skinTypeName) {
        Intent intent = new Intent(activity, SubSkinActivity.class);
        // Any panel path containing Replace%20Skin is sent as Skin%20Replace, replacing the whole
        // path, not just the matching part.
        if (urlExtend.contains("Replace%20Skin")) {
            urlExtend = "Skin%20Replace";
        }

        intent.putExtra("urlextend", urlExtend);
        // The HashMap goes into the intent as a Serializable extra, so SubSkinActivity receives
        // the hide_show values read in onCreate.
        intent.putExtra("remove_ads_button_hide_show", removeAdsMap);
        intent.putExtra("skintype", skinTypeName);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard stays hidden each time the screen returns, even if the search box has
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //check if ad container or recommended apps view is null then return
        if (nativeAdContainer == null || recommendedAppsView == null) return;

        //set Ads Template View visibility after refresh the layout
        if (!PrefsHelper.isPurchased(SubSkinHorizontalActivity.this)) {
            // Visibility follows the purchase state on each resume, so a purchase made on another
            // screen hides the ad and recommended apps when the user returns.
            nativeAdContainer.setVisibility(View.VISIBLE);
            View adTemplate = nativeAdContainer.findViewById(R.id.my_template);
            adTemplate.setVisibility(View.VISIBLE);
            recommendedAppsView.setVisibility(View.VISIBLE);
            recommendedTitleLayout.setVisibility(View.VISIBLE);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
            View adTemplate = nativeAdContainer.findViewById(R.id.my_template);
            adTemplate.setVisibility(View.GONE);
            recommendedAppsView.setVisibility(View.GONE);
            recommendedTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the install listener is active only while the
        // screen is visible.
        getAppUpdateManager().unregisterListener(installStateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate registers this one for update flow 1
        if (flexibleUpdateListener != null) {
            // The flexible update listener exists only when onCreate ran update mode 1, hence the
            // null check before unregistering it.
            getAppUpdateManager().unregisterListener(flexibleUpdateListener);
        }
    }
}
