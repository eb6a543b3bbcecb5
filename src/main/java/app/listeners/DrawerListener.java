package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import bravetec.pro.mlskintools.Activity.FeedBackActivity;
import bravetec.pro.mlskintools.Activity.PinkMap_Solution_Activity;
import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;
import bravetec.pro.mlskintools.R;

/**
 * listener class to implement navigation drawer selection
 *
 */

public class DrawerListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * activity which will handle selection
     */
    public final SubSkinHorizontalActivity activity;

    /**
     * Create listener
     *
     * @param activity activity for handling
     */
    public DrawerListener(SubSkinHorizontalActivity activity) {
        // CloseRateClickListener reads this activity's analytics fields through this field.
        this.activity = activity;
    }

    /**
     * Rate opens the rating dialog, Feedback the feedback form, and the pink-map fix its screen.
     * The drawer closes after every item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_rate) {
            showRateDialog();
        } else if (id == R.id.nav_feedback) {
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
        } else if (id == R.id.nav_pink_map) {
            activity.startActivity(new Intent(activity, PinkMap_Solution_Activity.class));
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Ratings of 3 or below lead to the feedback form, above 3 to the store page; no stars only
     * asks for a rating.
     */
    public void showRateDialog() {
        Dialog rateDialog = new Dialog(activity, R.style.MyDialog);
        rateDialog.setContentView(R.layout.drawer_rate_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close = rateDialog.findViewById(R.id.close);
        RatingBar ratingBar = rateDialog.findViewById(R.id.ratingBar);
        Button submit = rateDialog.findViewById(R.id.submit_rate);

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, submit));
        close.setOnClickListener(new CloseRateClickListener(this, rateDialog));
        submit.setOnClickListener(v -> {
            if (ratingBar.getRating() == 0) {
                Toast.makeText(activity, "Please click on star for give us rate.", Toast.LENGTH_LONG).show();
            } else if (ratingBar.getRating() <= 3) {
                rateDialog.cancel();
                activity.startActivity(new Intent(activity, FeedBackActivity.class));
            } else {
                rateDialog.cancel();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        rateDialog.show();
    }
}
