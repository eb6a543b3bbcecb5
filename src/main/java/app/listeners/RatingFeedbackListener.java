/*
 * Updates the rating dialog as the star rating changes. Each rating band picks a star image, a
 * button label, an analytics event and the click listener the submit button gets. Each change
 * replaces the button's listener, so only the latest rating decides what a click does. fromUser is
 * not checked, so programmatic changes take the same paths.
 */
package app.listeners;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import bravetec.pro.mlskintools.Activity.CheckActivity;
import bravetec.pro.mlskintools.R;

public class RatingFeedbackListener implements RatingBar.OnRatingBarChangeListener {

    public final CheckActivity activity;
    public final ImageView starImage;
    public final Button submitButton;
    /**
     * Passed on to the feedback and market click listeners.
     */
    public final Dialog feedbackDialog;

    public RatingFeedbackListener(CheckActivity activity, ImageView starImage,
                                  Button submitButton, Dialog feedbackDialog) {
        this.activity = activity;
        this.starImage = starImage;
        this.submitButton = submitButton;
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A cleared bar reports exactly 0. This case restores the "Submit" label with a
        // RateUsClickListener and logs nothing.
        if (rating == 0.0f) {
            starImage.setBackgroundResource(R.drawable.star_one);
            submitButton.setText("Submit");
            submitButton.setOnClickListener(new RateUsClickListener(this));
            return;
        }

        // For example, 1.5 and 2 land here, while 2.5 goes to the next branch.
        if (rating <= 2.0) {
            starImage.setBackgroundResource(R.drawable.star_two);
            submitButton.setText("Feedback");
            // The activity's shared bundle keeps keys from earlier events, so they are logged
            // again with this one.
            activity.analyticsBundle.putString("feedback_rating2_DownloadActivity", "feedback_rating2_DownloadActivity");
            activity.analytics.logEvent("feedback_rating2_DownloadActivity", activity.analyticsBundle);
            submitButton.setOnClickListener(new FeedbackClickListener(this, feedbackDialog));
        } else if (rating <= 3.0) {
            starImage.setBackgroundResource(R.drawable.star_four);
            submitButton.setText("Feedback");
            activity.analyticsBundle.putString("feedback_downloadActivity", "feedback_downloadActivity");
            activity.analytics.logEvent("feedback_downloadActivity", activity.analyticsBundle);
            submitButton.setOnClickListener(new FeedbackClickListener(this, feedbackDialog));
        } else {
            starImage.setBackgroundResource(R.drawable.star_five);
            submitButton.setText("Submit");
            activity.analyticsBundle.putString("submit_downloadActivity", "submit_downloadActivity");
            activity.analytics.logEvent("submit_downloadActivity", activity.analyticsBundle);
            submitButton.setOnClickListener(new MarketClickListener(this, feedbackDialog));
        }
    }
}
