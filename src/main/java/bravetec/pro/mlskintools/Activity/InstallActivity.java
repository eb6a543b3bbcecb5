/*
 * Install screen for a downloaded skin. onCreate reads the skin's extras, sets up the banner, the
 * remove-ads button and three dialogs, and wires the install button through a click guard and an
 * ad gate to startInstall. startInstall resets the counters shared with SkinDownloadActivity,
 * shows the dialog for the Android version and schedules a polling task on
 * InstallCheckTask.pollTimer. It then copies the files on a new thread through copySkinFiles,
 * listFiles and copyFile, and back on the main thread either opens OpenMLActivity or shows a
 * failure toast.
 */
package bravetec.pro.mlskintools.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdManager;
import app.ads.RewardAds;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.DownloadCompleteTask;
import app.listeners.InstallCheckTask;
import app.listeners.InstallDialogListener;
import app.listeners.InstallRewardCallback;
import app.listeners.InstallStatusTask;
import app.net.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

/**
 * Install screen. Its install button passes the ad gate (reward_on_off), then startInstall copies
 * the extracted skin files into the game's folder on shared storage ("Android/data/<package>"):
 * through the folder access kept by SkinDownloadActivity from Android 11 on, as plain files below.
 * The timer tasks show the copied/total counts and close the dialogs when the copy is done; then
 * OpenMLActivity opens.
 */
public class InstallActivity extends AppCompatActivity {
    /**
     * Static, so the two-second guard is shared by every instance of this screen within the
     * process.
     */
    public static long lastClickTime = 0;
    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public Dialog installDialog, fileTransferDialog, adsDialog;
    public TextView progressText, skinNameText;
    public ImageView skinImage, backButton;
    public Button installButton;
    public RelativeLayout removeAdsLayout, adViewLayout, adViewContainer;
    /**
     * onCreate replaces this empty map with the intent's serializable extra.
     */
    public HashMap<String, String> removeAdsFlags = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        // The bundle is shared and never cleared, so each key put into it later is sent again with
        // every later event of this screen.
        analyticsBundle.putString("Install_Activity_IN", "Install_Activity_IN");
        analytics.logEvent("Install_Activity_IN", analyticsBundle);

        skinNameText = findViewById(R.id.tv_skinName_install);
        skinImage = findViewById(R.id.img_skin_install);
        backButton = findViewById(R.id.im_back_install);
        installButton = findViewById(R.id.btn_install);
        removeAdsLayout = findViewById(R.id.remove_ads_skin_preview);
        adViewLayout = findViewById(R.id.adView_install);
        adViewContainer = findViewById(R.id.adView_install_Rl);

        skinNameText.setText(getIntent().getStringExtra("skin_name"));
        Glide.with(this).load(getIntent().getStringExtra("img_url")).centerCrop().into(skinImage);
        // Precondition: the caller must pass this extra as a HashMap of strings; without it the
        // map is null and the lookup below would fail.
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        // Shown only for an unpaid user whose flags hold "true" under "InstallActivity";
        // Objects.equals keeps a missing key false.
        if (!PrefsHelper.isPurchased(this) && Objects.equals(removeAdsFlags.get("InstallActivity"), "true")) {
            removeAdsLayout.setVisibility(View.VISIBLE);
        } else {
            removeAdsLayout.setVisibility(View.GONE);
        }

        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            // The config value is parsed as an integer: "1" shows the banner, any other number
            // hides both ad views, and a non-numeric value throws NumberFormatException.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_install")) == 1) {
                AdManager.showBanner(InstallActivity.this, adViewLayout, adViewContainer, 0);
            } else {
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adViewLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }

        // below Android 11: a plain "installing" dialog
        installDialog = new Dialog(this);
        installDialog.setContentView(R.layout.install_dialog);
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        installDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back presses and outside taps cannot close it while the copy runs.
        installDialog.setCancelable(false);

        // from Android 11 on: the file transfer dialog with the copied/total text
        fileTransferDialog = new Dialog(this);
        fileTransferDialog.setContentView(R.layout.file_transfer_dialog);
        fileTransferDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fileTransferDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fileTransferDialog.setCancelable(false);
        // Kept as a field so startInstall and the status task can both write the copied/total
        // text.
        progressText = fileTransferDialog.findViewById(R.id.tv_file_progress);

        // reward_on_off 1: watch a rewarded ad to install; it stays up until the ad ends
        adsDialog = new Dialog(this);
        adsDialog.setContentView(R.layout.watch_ad_dialog);
        adsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the other two dialogs this one stays cancelable, so the user can back out of the
        // ad offer.
        adsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button watchAd = adsDialog.findViewById(R.id.btn_watch_ad);
        TextView closeAds = adsDialog.findViewById(R.id.tv_close_watch_ad);
        watchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("watch_ad_click_install_activity", "watch_ad_click_install_activity");
                analytics.logEvent("watch_ad_click_install_activity", analyticsBundle);
                // A rewarded ad is requested on each tap; startInstall dismisses this dialog if it
                // is still showing when the install begins.
                RewardAds.loadRewardedAd(InstallActivity.this, new InstallRewardCallback(InstallActivity.this));
            }
        });
        closeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsDialog.dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("back_btn_click_install_activity", "back_btn_click_install_activity");
                analytics.logEvent("back_btn_click_install_activity", analyticsBundle);
                finish();
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sku = RemoteConfig.getSkuKeyActivity();
                analyticsBundle.putString("remove_ads_click_install_activity", "remove_ads_click_install_activity");
                analytics.logEvent("remove_ads_click_install_activity", analyticsBundle);
                // Without a network the purchase flow is never launched, and the no-internet
                // dialog is shown instead.
                if (NetworkUtils.isNetworkAvailable(InstallActivity.this)) {
                    MyApp.getInstance().launchSubscription(InstallActivity.this, new NetworkUtils.PurchaseListener() {
                        @Override
                        public void onPurchased(Purchase purchase) {
                            analyticsBundle.putString("Purchased_install_activity", "Purchased_install_activity");
                            analytics.logEvent("Purchased_install_activity", analyticsBundle);
                            // runOnUiThread moves the view work onto the main thread whichever
                            // thread delivers onPurchased, and there new Handler() binds to the
                            // main looper.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The stored purchase state is read again two seconds
                                            // later instead of trusting the callback. Only
                                            // removeAdsLayout and adViewLayout are toggled here.
                                            if (PrefsHelper.isPurchased(InstallActivity.this)) {
                                                removeAdsLayout.setVisibility(View.GONE);
                                                adViewLayout.setVisibility(View.GONE);
                                            } else {
                                                removeAdsLayout.setVisibility(View.VISIBLE);
                                                adViewLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }, 2000);
                                }
                            });
                        }

                        @Override
                        public void onCancelled() {
                            analyticsBundle.putString("Not_Purchased_install_activity", "Not_Purchased_install_activity");
                            analytics.logEvent("Not_Purchased_install_activity", analyticsBundle);
                        }
                    }, sku);
                } else {
                    NetworkUtils.showNoInternetDialog(InstallActivity.this);
                }
            }
        });

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the guard, so taps rejected below are still counted.
                analyticsBundle.putString("install_btn_click_install_activity", "install_btn_click_install_activity");
                analytics.logEvent("install_btn_click_install_activity", analyticsBundle);

                // preventing multiple clicks, using threshold of 2000 milliseconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    Toast.makeText(InstallActivity.this, "Please wait", Toast.LENGTH_SHORT).show();
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // The same reward switch as the download: 1 rewarded ad, 2 interstitial, else none.
                if (!PrefsHelper.isPurchased(InstallActivity.this)) {
                    // Paid users skip both branches, as does any unpaid user when the switch is
                    // neither 1 nor 2; both cases install at once.
                    if (RemoteConfig.getRewardEnabled() == 1) {
                        adsDialog.show();
                        return;
                    } else if (RemoteConfig.getRewardEnabled() == 2) {
                        // This branch returns without calling startInstall and leaves the next
                        // step to the listener given to the interstitial.
                        AdManager.showInterstitial(InstallActivity.this, new InstallDialogListener(InstallActivity.this), 0);
                        return;
                    }
                }
                startInstall(InstallActivity.this);
            }
        });
    }

    /**
     * Shows the dialog of this Android version, starts the timer task that follows the copy and
     * copies the skin's files on a worker thread. DownloadCompleteTask marks the copy done
     * (installStage 1); a finished copy then opens OpenMLActivity.
     */
    public static void startInstall(final InstallActivity activity) {
        // The ad dialog is closed first when the install follows a rewarded ad; the isFinishing
        // check avoids touching a window that is going away.
        if (activity.adsDialog.isShowing() && !activity.isFinishing()) {
            activity.adsDialog.dismiss();
        }
        // These counters are static on SkinDownloadActivity and shared with the timer tasks, so
        // they are reset before any task is scheduled or the copy thread starts. Without the
        // reset, a previous install's stage and count would be read.
        SkinDownloadActivity.installStage = 0;
        SkinDownloadActivity.copiedCount = 0;
        // Checked after the reset, so a finishing screen still leaves the counters at zero but
        // shows no dialog and copies nothing.
        if (activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.progressText.setText("0/" + SkinDownloadActivity.fileCount);
            activity.fileTransferDialog.show();
            // VERSION_CODES.R is Android 11. Each branch schedules its own polling task with a
            // 2000 ms delay.
            InstallCheckTask.pollTimer.schedule(new InstallStatusTask(activity), 2000);
        } else {
            activity.installDialog.show();
            InstallCheckTask.pollTimer.schedule(new InstallCheckTask(activity), 2000);
        }
        // The copy does disk and content-resolver I/O, so it runs on its own thread and hands its
        // result back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean copied = activity.copySkinFiles();
                // Scheduled with no delay once copySkinFiles returns, whether the copy succeeded
                // or failed.
                InstallCheckTask.pollTimer.schedule(new DownloadCompleteTask(activity), 0);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success OpenMLActivity opens without this screen being finished, so
                        // back returns here.
                        if (copied) {
                            activity.analyticsBundle.putString("install_done_install_activity", "install_done_install_activity");
                            activity.analytics.logEvent("install_done_install_activity", activity.analyticsBundle);
                            openOpenMLActivity(activity);
                        } else {
                            activity.analyticsBundle.putString("install_failed_install_activity", "install_failed_install_activity");
                            activity.analytics.logEvent("install_failed_install_activity", activity.analyticsBundle);
                            Toast.makeText(activity, "Install failed, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies every file of the extracted skin into the game's folder, keeping its path inside the
     * zip (the zip's entries are relative to "Android/data/<package>/"). Counts into
     * SkinDownloadActivity.copiedCount and fileCount. False when a file could not be written.
     */
    public boolean copySkinFiles() {
        // The source folder is found from this screen's skin_name extra, and the target package
        // from SkinDownloadActivity.
        File source = SkinDownloadActivity.skinFolder(this, getIntent().getStringExtra("skin_name"));
        List<String> paths = new ArrayList<>();
        // Paths are listed first so fileCount is known before any copying starts. For example,
        // files art/a.png and c.txt give the paths "art/a.png" and "c.txt" and a fileCount of 2.
        listFiles(source, "", paths);
        SkinDownloadActivity.fileCount = paths.size();
        String gamePackage = SkinDownloadActivity.gamePackage(this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                DocumentFile gameFolder = DocumentFile.fromTreeUri(this, SkinDownloadActivity.gameFolderUri(gamePackage));
                for (String path : paths) {
                    // The last part of each path is the file name and the earlier parts are
                    // folders, walked one level at a time. For "art/x/y.png" the loop enters art,
                    // then x, then looks up y.png.
                    String[] parts = path.split("/");
                    DocumentFile folder = gameFolder;
                    for (int i = 0; i < parts.length - 1; i++) {
                        DocumentFile child = folder.findFile(parts[i]);
                        // An existing folder is entered before one is created, so repeated
                        // installs do not make duplicate folders.
                        folder = child != null ? child : folder.createDirectory(parts[i]);
                    }
                    DocumentFile target = folder.findFile(parts[parts.length - 1]);
                    if (target == null) {
                        target = folder.createFile("application/octet-stream", parts[parts.length - 1]);
                    }
                    // Mode "wt" truncates an existing file, so writing over an older, longer copy
                    // leaves none of its trailing bytes.
                    copyFile(new File(source, path), getContentResolver().openOutputStream(target.getUri(), "wt"));
                    // Counts only files fully copied; when a file fails, the loop stops with the
                    // count at the files copied so far.
                    SkinDownloadActivity.copiedCount++;
                }
            } else {
                // Below Android 11 the game folder is addressed as a plain path under external
                // storage.
                File gameFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + gamePackage);
                for (String path : paths) {
                    File target = new File(gameFolder, path);
                    // The result of mkdirs is not checked. A folder that could not be made
                    // surfaces as an exception from FileOutputStream, which the catch turns into
                    // false.
                    target.getParentFile().mkdirs();
                    copyFile(new File(source, path), new FileOutputStream(target));
                    SkinDownloadActivity.copiedCount++;
                }
            }
            return true;
        } catch (Exception e) {
            Log.d("install", "copy failed: " + e);
            return false;
        }
    }

    /** Adds the path of every file under folder, relative to the skin folder. */
    public static void listFiles(File folder, String prefix, List<String> paths) {
        File[] files = folder.listFiles();
        // File.listFiles returns null for a missing or unreadable folder, so a missing skin folder
        // yields no paths and a fileCount of 0.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The prefix grows by the folder name and "/", so every path stays relative to the
                // starting folder.
                listFiles(file, prefix + file.getName() + "/", paths);
            } else {
                paths.add(prefix + file.getName());
            }
        }
    }

    public static void copyFile(File source, OutputStream target) throws IOException {
        // try-with-resources closes both streams even when a read or write throws, including the
        // target stream the caller handed over.
        try (InputStream in = new FileInputStream(source); OutputStream out = target) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns -1 at end of file, writing only the
            // bytes actually read each time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    // Opens OpenMLActivity with the current skin's extras
    public static void openOpenMLActivity(InstallActivity activity) {
        Intent intent = new Intent(activity, OpenMLActivity.class);
        intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
        // The same flags map that came in is forwarded along with the skin's three string extras.
        intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover views not yet looked up. This only ever hides the ad views for a
        // paid user and never shows them again.
        if (removeAdsLayout != null && adViewLayout != null && adViewContainer != null) {
            if (PrefsHelper.isPurchased(this)) {
                removeAdsLayout.setVisibility(View.GONE);
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        }
    }
}
