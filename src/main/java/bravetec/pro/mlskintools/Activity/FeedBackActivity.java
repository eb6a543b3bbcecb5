/*
 * Collects a feedback title and description and passes them to a mail chooser, addressed to the
 * "mail_feedback" Remote Config value, then closes. Sending needs a network connection and both
 * fields filled. Taps on the back arrow and the send button are logged to Firebase Analytics.
 */
package bravetec.pro.mlskintools.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.RemoteConfig;
import app.net.NetworkUtils;

import java.util.Objects;

import bravetec.pro.mlskintools.R;

public class FeedBackActivity extends AppCompatActivity {

    public TextInputEditText  titleInput, descInput ;
    public Button sendBtn;
    public ImageView backArrow;
    public FirebaseAnalytics analytics;
    /**
     * One Bundle is shared by all events here, so later events also carry the keys added by
     * earlier ones.
     */
    public Bundle analyticsBundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar));

        // for fire base event

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("FeedBack_Activity_IN", "FeedBack_Activity_IN");
        analytics.logEvent("FeedBack_Activity_IN", analyticsBundle);

        titleInput = findViewById(R.id.title);
        descInput = findViewById(R.id.desc_feedbck);
        sendBtn = findViewById(R.id.send_btn);
        backArrow = findViewById(R.id.back_arrow);


        backArrow.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View view) {

                analyticsBundle.putString("FeedBack_back_btn_click", "FeedBack_back_btn_click");
                analytics.logEvent("FeedBack_back_btn_click", analyticsBundle);

                // The back arrow delegates to onBackPressed, so it behaves the same as the system
                // back action.
                onBackPressed();

            }
        });
        sendBtn.setBackgroundResource(R.drawable.download);
        sendBtn.setOnClickListener(new   View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The connection is checked before the fields; when offline, the no-internet
                // dialog appears and the typed text stays.
                if (NetworkUtils.isNetworkAvailable(FeedBackActivity.this)) {

                    analyticsBundle.putString("FeedBack_send_btn_click", "FeedBack_send_btn_click");
                    analytics.logEvent("FeedBack_send_btn_click", analyticsBundle);

                    String title = Objects.requireNonNull(titleInput.getText().toString());
                    String desc = Objects.requireNonNull(descInput.getText().toString());
                    // The title is checked first, so when both fields are empty only the title
                    // shows an error on that tap.
                    if (title.isEmpty())
                        titleInput.setError("Enter Description Title");
                    else if (desc.isEmpty())
                        descInput.setError("Enter Description");
                    else {
                        //Sending feed back through intent a
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        RemoteConfig.ensureLoaded();
                        // EXTRA_EMAIL takes a String array; here it holds the single address from
                        // Remote Config.
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{RemoteConfig.remoteConfig.getString("mail_feedback")});
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        mailIntent.putExtra(Intent.EXTRA_TEXT, desc);
                        mailIntent.setType("text/html");
                        // setPackage limits the intent to the single package named here.
                        mailIntent.setPackage("com.google.android.gm");
                        startActivity(Intent.createChooser(mailIntent, "Send mail"));

                        // The activity finishes right after the chooser opens, whether or not the
                        // mail is sent.
                        finish();

                    }
                }else {
                    NetworkUtils.showNoInternetDialog(FeedBackActivity.this);
                }


            }
        });


    }
}
