/*
 * Shows the privacy text, with underlined blue links to the policy and terms URLs from remote
 * config, and an accept button. Each accepted tap adds to a count stored in shared preferences. It
 * then picks the next screen from network state, the purchase flag and two remote flags. Apart
 * from the interstitial route, it starts the next screen and posts a FinishPrivacyDialogRunnable
 * for this activity 2000 ms later.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.billing.PrefsHelper;
import app.billing.RemoteConfig;
import app.listeners.FinishPrivacyDialogRunnable;
import app.listeners.PrivacyDialogCallback;
import app.net.NetworkUtils;

import bravetec.pro.mlskintools.R;

public class Privacy_Dialog_Activity extends AppCompatActivity {
    public TextView descriptionView,disclaimerView,agreeView;
    public RelativeLayout privacyLayout, acceptLayout;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Loaded from the "first" key in onCreate and written back, plus one, on each accepted tap.
     */
    public int firstCount = 0;
    /**
     * Static, so it is shared across instances. It holds the time of the last accepted tap, in
     * elapsedRealtime milliseconds, for the 2000 ms throttle.
     */
    public static long lastClickTime=0;
    public FirebaseAnalytics analytics;
    public Bundle bundle ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_dialog);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();

        bundle.putString("Privacy_Activity_IN", "Privacy_Activity_IN");
        analytics.logEvent("Privacy_Activity_IN", bundle);

        descriptionView= findViewById(R.id.description);
        disclaimerView= findViewById(R.id.disclaimer);
        agreeView= findViewById(R.id.agree_TV);
        acceptLayout= findViewById(R.id.accept_RL);
        progressBar= findViewById(R.id.Progressbar_accept);
        privacyLayout= findViewById(R.id.RL_privacy);

        // The preferences file is named "key". Its "first" int starts at 0 when the key is absent.
        prefs = getSharedPreferences("key", MODE_PRIVATE);
        editor = prefs.edit();
        firstCount = prefs.getInt("first", 0);

        disclaimerView.setText(R.string.disclaimer_policy);
        agreeView.setText(R.string.agree_policy);

        String policyText= "Thank you for choosing to be part of our community at Skin tool ML. We are committed to bringing users a better experience in all aspects and will update from time to time Privacy Policy & Terms of Use.";

        SpannableString ss = new SpannableString(policyText);

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {

                        // setPackage limits the intent to the Chrome package. If Chrome is
                        // missing, ActivityNotFoundException is caught and only printed, so the
                        // tap does nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.getPrivacyPolicyUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);//policy

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {

                        // Same handling as the policy link, but with the terms URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.getTermsUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        startActivity(intent);//terms
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The offsets match the sentence above exactly, so any text change needs new
        // numbers. "Privacy Policy" spans characters 172 to 185, with end 186 exclusive.
        ss.setSpan(policySpan,172,186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE),172,186,0);
        // The end is length() - 1, which leaves the final period unlinked. The text has 202
        // characters, so the terms span covers 189 to 201, with 201 exclusive.
        ss.setSpan(termsSpan,189,ss.length() - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE),189,ss.length() - 1,0);

        descriptionView.setText(ss);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from showing a colored press background.
        descriptionView.setHighlightColor(Color.TRANSPARENT);

        acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar and the dimming are applied before the throttle check. A
                // throttled tap still shows them, and nothing shown here resets them.
                progressBar.setVisibility(View.VISIBLE);
                privacyLayout.setEnabled(false);
                privacyLayout.setAlpha(0.5f);

                // Example: a tap at 5,000 ms after one accepted at 4,000 ms gives a gap of 1,000
                // ms, under 2000. It shows "Please wait" and is not counted.
                if(SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    Toast.makeText(Privacy_Dialog_Activity.this,"Please wait",Toast.LENGTH_SHORT).show();
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The count is saved before the network check, so a tap made offline is counted
                // too.
                firstCount++;
                editor.putInt("first", firstCount).apply();
                bundle.putString("privacyActivity_accept_click", "privacyActivity_accept_click");
                analytics.logEvent("privacyActivity_accept_click", bundle);
                if (NetworkUtils.isNetworkAvailable(Privacy_Dialog_Activity.this)) {
                    if (PrefsHelper.isPurchased(Privacy_Dialog_Activity.this)) {
                        Intent intent = new Intent(Privacy_Dialog_Activity.this, SubSkinHorizontalActivity.class);
                        startActivity(intent);
                        // The next screen starts first. The runnable is posted on a Handler bound
                        // to this thread and runs 2000 ms later.
                        new Handler().postDelayed(new FinishPrivacyDialogRunnable(Privacy_Dialog_Activity.this), 2000);
                    }
                    else
                    {
                        RemoteConfig.ensureLoaded();
                        // The remote value must be an integer string, because parseInt throws
                        // NumberFormatException otherwise. Only 1 picks the interstitial. Any
                        // other number goes on to the splash flag.
                        int adInterstitialOnStartFlag =  Integer.parseInt(RemoteConfig.remoteConfig.getString("ad_start_int_onprivacy"));
                        if (adInterstitialOnStartFlag == 1) {
                            // No delayed runnable is posted on this route. What happens after the
                            // ad is left to the PrivacyDialogCallback built with this activity.
                            AdManager.showInterstitial(Privacy_Dialog_Activity.this, new PrivacyDialogCallback(Privacy_Dialog_Activity.this), 1);
                        }
                        else {
                            // A value of 1 opens the purchase splash. Any other value goes
                            // straight to SubSkinHorizontalActivity.
                            int splashFlag =   RemoteConfig.getSplashPurchaseVisibility();
                            if (splashFlag == 1) {
                                Intent intent = new Intent(Privacy_Dialog_Activity.this, Splash_Purchase_Activity_New.class);
                                startActivity(intent);
                                new Handler().postDelayed(new FinishPrivacyDialogRunnable(Privacy_Dialog_Activity.this), 2000);
                            }
                            else {
                                Intent intent = new Intent(Privacy_Dialog_Activity.this, SubSkinHorizontalActivity.class);
                                startActivity(intent);
                                new Handler().postDelayed(new FinishPrivacyDialogRunnable(Privacy_Dialog_Activity.this), 2000);
                            }
                        }
                    }


                } else {
                    // Offline, only the dialog is shown. The progress bar and the dimmed layout
                    // set above stay as they are.
                    NetworkUtils.showNoInternetDialog(Privacy_Dialog_Activity.this);
                }

            }
        });
    }
}
