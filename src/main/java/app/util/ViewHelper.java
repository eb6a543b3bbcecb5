package app.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Small view helpers shared by the listeners.
 */
public final class ViewHelper {

    /**
     * Fills the view's background with the given colour resource, as the pack cards do when one
     * of them is selected.
     */
    public static void tintView(Context context, int colorRes, View view) {
        // colorRes must be a colour resource id, not a colour value. An unknown id makes getColor
        // throw Resources.NotFoundException.
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
