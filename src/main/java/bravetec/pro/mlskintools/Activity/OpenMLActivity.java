/*
 * Shows one downloaded skin's name, preview image and the local zip path, with a button that opens
 * the game and an optional remove-ads banner. The starting intent must supply "skin_name",
 * "img_url" and the map under "remove_ads_button_hide_show". All listeners log through the one
 * analytics instance and the shared bundle. Each event adds its own key to that bundle, so every
 * later event also carries the keys logged before it.
 */
package bravetec.pro.mlskintools.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import java.util.HashMap;
import java.util.Objects;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.other.MyApp;

@SuppressLint("SetTextI18n")
public class OpenMLActivity extends AppCompatActivity {
    public RelativeLayout removeAdsLayout;
    /**
     * Static, so every instance of this activity shares it. It holds the time of the last accepted
     * game-launch tap, as elapsedRealtime milliseconds.
     */
    public static long lastClickTime=0;
    public ImageView skinImageView ,backView;
    public TextView skinNameView ,pathView,noticeView,mobileLegendView;
    public String  imageUrl;
    /**
     * Only the "OpenMLActivity" key is read, and the banner shows only when its value is exactly
     * the string "true".
     */
    public HashMap<String, String> removeAdsHideMap;
    public FirebaseAnalytics analytics;
    /**
     * Created once in onCreate and reused by every listener, so its keys pile up across events
     * instead of being reset.
     */
    public Bundle bundle ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_mlactivity);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString("Open_ML_Activity_IN", "Open_ML_Activity_IN");
        analytics.logEvent("Open_ML_Activity_IN", bundle);
        removeAdsHideMap = new HashMap<>();
        skinNameView= findViewById(R.id.tv_skinName_openml);
        skinImageView= findViewById(R.id.img_skin_open);
        backView= findViewById(R.id.im_back_open);
        pathView= findViewById(R.id.path_open);
        mobileLegendView= findViewById(R.id.tv_open_mobileLegend);
        removeAdsLayout = findViewById(R.id.remove_ads_skin_preview);
        noticeView =  findViewById(R.id.textView10);

        skinNameView.setText(getIntent().getStringExtra("skin_name"));
        // Reads the name back from the view, so it must follow the setText above. For example, skin
        // "Alucard" gives a path ending in "/Download/Alucard.zip" under the app's external files
        // directory.
        pathView.setText(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()+"/"+skinNameView.getText().toString()+".zip");
        imageUrl= getIntent().getStringExtra("img_url");
        noticeView.setText("This skin file is stored in below path you can delete that file");
        Glide.with(this).load(imageUrl).centerCrop().into(skinImageView);

        // Callers must pass this extra, because the check below reads the map without a null check.
        removeAdsHideMap = (HashMap<String, String>) getIntent().getSerializableExtra("remove_ads_button_hide_show");

        // Objects.equals makes a missing key count as "not true", so the banner stays hidden. A
        // purchase hides it whatever the map says.
        if (PrefsHelper.isPurchased(this) || !Objects.equals(removeAdsHideMap.get("OpenMLActivity"), "true")) {
            removeAdsLayout.setVisibility(View.GONE);
        } else {
            removeAdsLayout.setVisibility(View.VISIBLE);
        }
        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SKU is read from remote config on every tap, before the network check, so a
                // changed value applies to the next purchase attempt.
                String sku = RemoteConfig.getSkuKeyActivity();
                if (NetworkUtils.isNetworkAvailable(OpenMLActivity.this)) {
                    MyApp.getInstance().launchSubscription(OpenMLActivity.this, new NetworkUtils.PurchaseListener() {
                        @Override
                        public void onPurchased(Purchase purchase) {
                            bundle.putString("Purchased_Open_ML_Activity", "Purchased_Open_ML_Activity");
                            analytics.logEvent("Purchased_Open_ML_Activity", bundle);
                            // Moving to the UI thread means the Handler below binds to the main
                            // looper, where view changes are allowed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // When you want to hide the views
                                    Handler handler = new Handler();
                                    // After 2000 ms the purchase flag is read again, and the
                                    // banner and the my_template view are shown or hidden
                                    // together. A cancelled purchase never reaches here, so the
                                    // views stay as they were.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PrefsHelper.isPurchased(OpenMLActivity.this)) {
                                                findViewById(R.id.my_template).setVisibility(View.GONE);
                                                removeAdsLayout.setVisibility(View.GONE);
                                            } else {
                                                findViewById(R.id.my_template).setVisibility(View.VISIBLE);
                                                removeAdsLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }, 2000);



                                }
                            });
                        }

                        @Override
                        public void onCancelled() {
                            bundle.putString("Not_Purchased_Open_ML_Activity", "Not_Purchased_Open_ML_Activity");
                            analytics.logEvent("Not_Purchased_Open_ML_Activity", bundle);
                        }
                    },sku);
                } else {
                    NetworkUtils.showNoInternetDialog(OpenMLActivity.this);
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("onBack_pressed_open_ml", "onBack_pressed_open_ml");
                analytics.logEvent("onBack_pressed_open_ml", bundle);
                finish();
            }
        });
        mobileLegendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("open_mobile_legend_click", "open_mobile_legend_click");
                analytics.logEvent("open_mobile_legend_click", bundle);
                if (NetworkUtils.isNetworkAvailable(OpenMLActivity.this)) {
                    // Example: the last accepted tap was at 9,000 ms and a new tap comes at 10,500
                    // ms. The gap of 1,500 is under 2000, so a toast shows and lastClickTime stays
                    // at 9,000. The window is measured from the last accepted tap.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                        Toast.makeText(OpenMLActivity.this,"Please wait",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // The first package name is tried first. The second is tried only when the
                    // first is not installed.
                    if(isAppInstalled("com.mobile.legends")) {
                        launchPackage(OpenMLActivity.this, "com.mobile.legends");
                    } else {
                        if (isAppInstalled("com.vng.mlbbvn")){
                             launchPackage(OpenMLActivity.this, "com.vng.mlbbvn");}
                         else{
                             Toast.makeText(getApplicationContext(), "Please install Mobile Legend",Toast.LENGTH_SHORT).show();
                               }
                    }
                } else {
                    NetworkUtils.showNoInternetDialog(OpenMLActivity.this);
                }

            }
        });
    }

    public static void launchPackage(OpenMLActivity activity, String packageName) {
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            // Handle the exception, maybe the package is not installed or does not support launching
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("android-app://" + packageName));
            activity.startActivity(intent);
        }
    }

    /**
     * Returns true when the package manager has info for the name. NameNotFoundException is logged
     * and gives false, and no other exception is caught.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed= false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed= true;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed= false;
        }
        return installed;
    }
}
