package app.listeners;

import android.widget.Button;
import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Button submitButton;
    public RatingChangeListener(DrawerListener   drawerListener,
                                Button submitButton) {
        this.submitButton = submitButton;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // 'rating' parameter contains the new rating value

        // Check if the rating is 3 stars or below
        if (rating <= 3.0) {
            // Ratings up to and including 3 get "Feedback": 3.0 gives Feedback, 3.5 gives Submit.
            submitButton.setText("Feedback");
        } else {
            submitButton.setText("Submit");
        }
    }
}
