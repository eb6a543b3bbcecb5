package bravetec.pro.mlskintools.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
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
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import app.ads.AdManager;
import app.ads.RewardAds;
import app.billing.AdFlags;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.DownloadClickListener;
import app.listeners.SkinDownloadRunnable;
import app.net.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

/**
 * Download screen, the last step after the instructions. Its download button (DownloadClickListener)
 * checks the storage permissions, from Android 11 on also the game and the access to the game's
 * folder, passes the reward gate, then saves the zip from "zip_url" as
 * "<app Downloads folder>/<skin name>.zip", extracts it beside the zip into "<skin name>/" and
 * opens CheckActivity.
 */
public class SkinDownloadActivity extends AppCompatActivity {
    public static final String ML_PACKAGE = "com.mobile.legends";
    public static final String VNG_PACKAGE = "com.vng.mlbbvn";
    public static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    /**
     * The two request codes must differ, because the permission and folder-access results are told
     * apart by them.
     */
    public static final int STORAGE_PERMISSION_CODE = 101;
    public static final int STORAGE_ACCESS_CODE = 102;
    /**
     * 0 while a permission request or an install is under way, 1 once InstallActivity's copy is
     * done (the install timer tasks poll it).
     */
    public static int installStage = 0;
    /** Files copied into the game's folder so far, and the files the extracted skin holds. */
    public static int copiedCount = 0;
    public static int fileCount = 0;

    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public Activity hostActivity;
    public Context appContext;
    public boolean isMobileLegendsInstalled, isVngInstalled;
    public HashMap<String, String> removeAdsFlags = new HashMap<>();
    public Dialog watchAdDialog, downloadDialog;
    public TextView skinNameText, downloadProgressText;
    public ImageView skinImage, backButton;
    public Button downloadButton;
    public RelativeLayout removeAdsLayout, adViewLayout, adViewContainer;
    public File zipFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_download);

        Window window = getWindow();
        // Both flag changes are needed before setStatusBarColor has any visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Skin_Download_Activity_IN", "Skin_Download_Activity_IN");
        analytics.logEvent("Skin_Download_Activity_IN", analyticsBundle);

        hostActivity = this;
        appContext = getApplicationContext();

        skinNameText = findViewById(R.id.tv_skinName_download);
        skinImage = findViewById(R.id.img_skin_download);
        backButton = findViewById(R.id.im_back_download);
        downloadButton = findViewById(R.id.btn_download);
        removeAdsLayout = findViewById(R.id.remove_ads_skin_preview);
        adViewLayout = findViewById(R.id.adView_download);
        adViewContainer = findViewById(R.id.adView_download_Rl);

        skinNameText.setText(getIntent().getStringExtra("skin_name"));
        Glide.with(this).load(getIntent().getStringExtra("img_url")).centerCrop().into(skinImage);
        // A missing "skin_name" extra turns into "null.zip" through string concatenation.
        zipFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getIntent().getStringExtra("skin_name") + ".zip");
        removeAdsFlags = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");
        checkGameInstalled();

        // Objects.equals treats a missing key as "not true", so the remove-ads panel is shown only
        // when the flag is exactly the string "true".
        if (!PrefsHelper.isPurchased(this) && Objects.equals(removeAdsFlags.get("SkinDownloadActivity"), "true")) {
            removeAdsLayout.setVisibility(View.VISIBLE);
        } else {
            removeAdsLayout.setVisibility(View.GONE);
        }

        if (!PrefsHelper.isPurchased(this)) {
            RemoteConfig.ensureLoaded();
            // The remote value must parse as an integer, and only 1 shows the banner.
            if (Integer.parseInt(RemoteConfig.remoteConfig.getString("banner_on_off_download")) == 1) {
                AdManager.showBanner(SkinDownloadActivity.this, adViewLayout, adViewContainer, 0);
            } else {
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        } else {
            adViewLayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }

        // progress dialog of the download, closed by extractSkin or a failure
        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog cannot be closed by back or by touching outside it while the worker thread is
        // still writing.
        downloadDialog.setCancelable(false);
        downloadProgressText = downloadDialog.findViewById(R.id.tv_download_progress);

        // reward_on_off 1: the user watches a rewarded ad before the download
        watchAdDialog = new Dialog(this);
        watchAdDialog.setContentView(R.layout.watch_ad_dialog);
        watchAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        watchAdDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button watchAd = watchAdDialog.findViewById(R.id.btn_watch_ad);
        TextView closeWatchAd = watchAdDialog.findViewById(R.id.tv_close_watch_ad);
        watchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offer dialog closes before the ad loads, so every listener outcome starts
                // from a closed dialog.
                watchAdDialog.dismiss();
                analyticsBundle.putString("watch_ad_click_download_activity", "watch_ad_click_download_activity");
                analytics.logEvent("watch_ad_click_download_activity", analyticsBundle);
                // onConfirm: no ad could be shown, onCancel: reward earned, onDismiss: closed early
                RewardAds.loadRewardedAd(SkinDownloadActivity.this, new AdFlags.DialogListener() {
                    @Override
                    public void onConfirm() {
                        analyticsBundle.putString("reward_error_download_activity", "reward_error_download_activity");
                        analytics.logEvent("reward_error_download_activity", analyticsBundle);
                        startDownload();
                    }

                    @Override
                    public void onDismiss() {
                        Toast.makeText(SkinDownloadActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        analyticsBundle.putString("reward_earned_download_activity", "reward_earned_download_activity");
                        analytics.logEvent("reward_earned_download_activity", analyticsBundle);
                        startDownload();
                    }
                });
            }
        });
        closeWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watchAdDialog.dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsBundle.putString("back_btn_click_download_activity", "back_btn_click_download_activity");
                analytics.logEvent("back_btn_click_download_activity", analyticsBundle);
                finish();
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sku = RemoteConfig.getSkuKeyActivity();
                analyticsBundle.putString("remove_ads_click_download_activity", "remove_ads_click_download_activity");
                analytics.logEvent("remove_ads_click_download_activity", analyticsBundle);
                if (NetworkUtils.isNetworkAvailable(SkinDownloadActivity.this)) {
                    MyApp.getInstance().launchSubscription(SkinDownloadActivity.this, new NetworkUtils.PurchaseListener() {
                        @Override
                        public void onPurchased(Purchase purchase) {
                            analyticsBundle.putString("Purchased_download_activity", "Purchased_download_activity");
                            analytics.logEvent("Purchased_download_activity", analyticsBundle);
                            // new Handler() with no argument binds to the looper of the thread
                            // that creates it. Creating it inside runOnUiThread makes the delayed
                            // check run on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The purchase state is read 2 seconds after onPurchased. If
                                    // PrefsHelper does not report a purchase by then, the panels
                                    // are shown again.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PrefsHelper.isPurchased(SkinDownloadActivity.this)) {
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
                            analyticsBundle.putString("Not_Purchased_download_activity", "Not_Purchased_download_activity");
                            analytics.logEvent("Not_Purchased_download_activity", analyticsBundle);
                        }
                    }, sku);
                } else {
                    NetworkUtils.showNoInternetDialog(SkinDownloadActivity.this);
                }
            }
        });

        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    /** Reads which of the two game packages is installed. */
    public void checkGameInstalled() {
        isMobileLegendsInstalled = isPackageInstalled(this, ML_PACKAGE);
        isVngInstalled = isPackageInstalled(this, VNG_PACKAGE);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The game the skin goes into: Mobile Legends first, the VNG build second (as OpenMLActivity). */
    public static String gamePackage(Context context) {
        // The VNG build is chosen only when Mobile Legends is absent. With neither game installed,
        // the result is still ML_PACKAGE.
        if (!isPackageInstalled(context, ML_PACKAGE) && isPackageInstalled(context, VNG_PACKAGE)) {
            return VNG_PACKAGE;
        }
        return ML_PACKAGE;
    }

    /** Document id of the game's folder on shared storage: "primary:Android/data/<package>". */
    public static String gameFolderId(String packageName) {
        // For example, "com.mobile.legends" gives "primary:Android/data/com.mobile.legends".
        return "primary:Android/data/" + packageName;
    }

    /** The folder tree whose access is asked for from Android 11 on. */
    public static Uri gameFolderUri(String packageName) {
        return DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, gameFolderId(packageName));
    }

    /** Where a skin's zip is extracted: "<app Downloads folder>/<skin name>". */
    public static File skinFolder(Context context, String skinName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), skinName);
    }

    public void requestStoragePermissions() {
        // The result arrives in onRequestPermissionsResult under STORAGE_PERMISSION_CODE.
        ActivityCompat.requestPermissions(hostActivity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /** True when read and write access to the game's folder tree was granted and kept. */
    public boolean hasPersistedUriPermission() {
        Uri folder = gameFolderUri(gamePackage(this));
        List<UriPermission> permissions = getContentResolver().getPersistedUriPermissions();
        for (UriPermission permission : permissions) {
            // The grant must be on exactly the game's folder tree and cover both read and write. A
            // folder picked elsewhere in the picker does not match.
            if (permission.getUri().equals(folder) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system folder picker on the game's folder; onActivityResult keeps the grant. */
    public void requestStorageAccess() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, gameFolderId(gamePackage(this))));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        Toast.makeText(this, "Allow access to the game folder", Toast.LENGTH_SHORT).show();
        // The result arrives in onActivityResult under STORAGE_ACCESS_CODE.
        startActivityForResult(intent, STORAGE_ACCESS_CODE);
    }

    /** reward_on_off 2: an interstitial, then the download whatever its outcome. */
    public void showAdThenDownload() {
        // Both the error path and the dismiss path start the download, so the ad never blocks it.
        AdManager.showInterstitial(this, new NetworkUtils.DialogListener() {
            @Override
            public void onConfirm() {
                analyticsBundle.putString("int_error_download_activity", "int_error_download_activity");
                analytics.logEvent("int_error_download_activity", analyticsBundle);
                startDownload();
            }

            @Override
            public void onDismiss() {
                analyticsBundle.putString("int_dismiss_download_activity", "int_dismiss_download_activity");
                analytics.logEvent("int_dismiss_download_activity", analyticsBundle);
                startDownload();
            }
        }, 0);
    }

    /** Shows the progress dialog and downloads the zip on a worker thread. */
    public void startDownload() {
        analyticsBundle.putString("download_start_download_activity", "download_start_download_activity");
        analytics.logEvent("download_start_download_activity", analyticsBundle);
        downloadProgressText.setText("0%");
        // A finishing screen gets no dialog, but the download thread still starts.
        if (!isFinishing()) {
            downloadDialog.show();
        }
        // The task keeps a reference to this activity until the download ends.
        new Thread(new ZipDownloadTask(this)).start();
    }

    /**
     * Extracts the downloaded zip with zip4j into the skin's folder, counts its files and opens
     * CheckActivity. Runs on the UI thread, posted by SkinDownloadRunnable.
     */
    public static void extractSkin(SkinDownloadActivity activity) {
        // The folder name comes from the shown skin name, which onCreate set from the "skin_name"
        // extra.
        File folder = skinFolder(activity, activity.skinNameText.getText().toString());
        try {
            // zip4j extracts on the UI thread. Only a ZipException is handled, and it removes the
            // zip through downloadFailed.
            new ZipFile(activity.zipFile).extractAll(folder.getPath());
        } catch (ZipException e) {
            Log.d("download", "extract failed: " + e);
            downloadFailed(activity);
            return;
        }
        // Only plain files count, including those in subfolders; the folders themselves do not.
        // For example, a.txt, d/b.txt and d/c.txt give 3.
        fileCount = countFiles(folder);
        if (activity.downloadDialog.isShowing() && !activity.isFinishing()) {
            activity.downloadDialog.dismiss();
        }
        activity.analyticsBundle.putString("download_done_download_activity", "download_done_download_activity");
        activity.analytics.logEvent("download_done_download_activity", activity.analyticsBundle);
        openCheckActivity(activity);
    }

    public static int countFiles(File folder) {
        int count = 0;
        // listFiles returns null when the path is not a readable folder, which counts as 0.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                count += file.isDirectory() ? countFiles(file) : 1;
            }
        }
        return count;
    }

    /** Closes the progress dialog, drops the partial zip and stays on this screen. */
    public static void downloadFailed(SkinDownloadActivity activity) {
        if (activity.downloadDialog.isShowing() && !activity.isFinishing()) {
            activity.downloadDialog.dismiss();
        }
        // The result of delete is not checked. A missing file just returns false.
        activity.zipFile.delete();
        activity.analyticsBundle.putString("download_failed_download_activity", "download_failed_download_activity");
        activity.analytics.logEvent("download_failed_download_activity", activity.analyticsBundle);
        Toast.makeText(activity, "Download failed, try again", Toast.LENGTH_SHORT).show();
    }

    // Opens CheckActivity with the current skin's extras; the fresh zip lets it offer the rate dialog
    public static void openCheckActivity(SkinDownloadActivity activity) {
        Intent intent = new Intent(activity, CheckActivity.class);
        intent.putExtra("skin_name", activity.getIntent().getStringExtra("skin_name"));
        intent.putExtra("img_url", activity.getIntent().getStringExtra("img_url"));
        intent.putExtra("zip_url", activity.getIntent().getStringExtra("zip_url"));
        intent.putExtra("remove_ads_button_hide_show", activity.removeAdsFlags);
        intent.putExtra("RateDialogShown", true);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Starting from length > 0 makes an empty result, such as an interrupted request,
            // count as denied. Every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // the same click again, now past the permission step
                downloadButton.performClick();
            } else {
                Toast.makeText(this, "Storage permission is needed to download the skin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STORAGE_ACCESS_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The grant is kept across restarts only for read and write, the two flags
                // hasPersistedUriPermission checks.
                getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // This is checked even when the picker was cancelled, so an earlier grant still lets
            // the click go on.
            if (hasPersistedUriPermission()) {
                downloadButton.performClick();
            } else {
                Toast.makeText(this, "Please allow access to the game folder", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // the game may have been installed meanwhile
        checkGameInstalled();
        // The null checks guard against onResume running before the views were bound.
        if (removeAdsLayout != null && adViewLayout != null && adViewContainer != null) {
            if (PrefsHelper.isPurchased(this)) {
                removeAdsLayout.setVisibility(View.GONE);
                adViewLayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads the zip from "zip_url" into the skin's zip file on a worker thread, refreshing the
     * percent in the progress dialog, then posts SkinDownloadRunnable (extract and go on) to the UI
     * thread. Any answer but 200, or a broken connection, ends in downloadFailed.
     */
    public static class ZipDownloadTask implements Runnable {
        public final SkinDownloadActivity skinDownloadActivity;

        public ZipDownloadTask(SkinDownloadActivity activity) {
            this.skinDownloadActivity = activity;
        }

        @Override
        public void run() {
            final SkinDownloadActivity activity = skinDownloadActivity;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(activity.getIntent().getStringExtra("zip_url")).openConnection();
                // The read timeout limits each single read, not the whole download. A slow but
                // steady transfer can take longer than 15 seconds.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // A non-200 answer is turned into an IOException so that it follows the same
                // failure path as a broken connection.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                activity.zipFile.getParentFile().mkdirs();
                // Try-with-resources closes both streams before SkinDownloadRunnable is posted, so
                // the zip on disk is complete when extraction starts.
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(activity.zipFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // When the server sends no length, getContentLengthLong returns -1. The
                        // dialog then stays at "0%" until the end.
                        if (total > 0) {
                            // Long arithmetic keeps done * 100 from overflowing on large files.
                            // For example, 3,000,000 of 12,000,000 bytes gives 25. The text is
                            // posted only when the whole percent changes, so at most about 101
                            // posts reach the UI thread.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.downloadProgressText.setText(percent + "%");
                                    }
                                });
                            }
                        }
                    }
                }
                activity.runOnUiThread(new SkinDownloadRunnable(this));
            } catch (IOException e) {
                Log.d("download", "download failed: " + e);
                // downloadFailed touches the dialog and shows a Toast, so it has to run on the UI
                // thread, not on this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadFailed(activity);
                    }
                });
            } finally {
                // Runs on success and on failure alike, so the connection is released either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
