/*
 * Each layout pass measures how much of the root view lies outside the visible window frame and
 * compares that height to a 148 dp threshold. The coordinatorLayout's visibility is changed only
 * when this open/closed judgement flips.
 */
package app.listeners;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Hides the activity's bottom bar (coordinatorLayout) while the soft keyboard appears to be open and shows it again
 * once it closes.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View contentView;
    public final int thresholdDp;
    public final KeyboardVisibilityHost activity;
    public final Rect visibleFrame;
    /**
     * Holds the last judged state. It starts false, so the first pass that finds the keyboard
     * closed changes nothing.
     */
    public boolean keyboardOpen;

    /**
     * The first activity argument is not stored; the bar is reached through activityRef. That
     * reference must be a SubSkinHorizontalActivity, or the cast in onGlobalLayout throws
     * ClassCastException.
     */
    public KeyboardVisibilityListener(
            SubSkinHorizontalActivity activity, View contentView, KeyboardVisibilityHost activityRef) {
        this.contentView = contentView;
        this.activity = activityRef;
        this.thresholdDp = 148;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        android.content.res.Resources resources = contentView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: at density 2.0, 148 dp gives 296 px.
        int thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, metrics);
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a root 2000 px tall with a visible frame from 0 to 1300 leaves 700 px, which is
        // at least 296, so the keyboard counts as open.
        int keyboardHeight =
                contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
        boolean isVisible = keyboardHeight >= thresholdPx;

        if (isVisible == keyboardOpen) {
            return;
        }
        keyboardOpen = isVisible;
        ((SubSkinHorizontalActivity) activity).coordinatorLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
