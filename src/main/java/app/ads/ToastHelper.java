package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds a coloured toast. duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1); type 1 is a
 * success toast (green), any other type a plain dark one; showIcon puts the info icon before the text.
 */
public class ToastHelper {

    public static Toast makeText(Context context, String message, int duration, int type, boolean showIcon) {
        // The standard toast sets the duration; its default view is replaced by the TextView
        // below.
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in pixels: 32 left and right, 20 top and bottom.
        text.setPadding(32, 20, 32, 20);
        text.setBackgroundColor(type == 1 ? Color.parseColor("#FF388E3C") : Color.parseColor("#FF353A3E"));
        if (showIcon) {
            // Zero leaves the top, right and bottom without a drawable.
            text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
            text.setCompoundDrawablePadding(16);
        }
        toast.setView(text);
        return toast;
    }
}
