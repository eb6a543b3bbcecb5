/*
 * Reads and writes small flags and counters in the app's private SharedPreferences. Most methods
 * use a file named after the app_name string resource, but savePref writes to "MySharedPref".
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bravetec.pro.mlskintools.R;

public class PrefsHelper {
    /**
     * Values stored here go to the "MySharedPref" file, so getIntPref and incrementPref, which use
     * the app_name file, do not see them.
     */
    public void savePref(Context context, int value, String key) {
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns false when the "Purchased" key has never been written.
     */
    public static boolean isPurchased(Activity activity) {
        return activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), 0).getBoolean("Purchased", false);
    }

    public static int getIntPref(Activity activity, String pref) {
        SharedPreferences share = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        return share.getInt(pref, 0);
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public static void incrementPref(Activity activity, String pref) {
        SharedPreferences share = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        int current = share.getInt(pref, 0);
        current++;
        share.edit().putInt(pref, current).apply();
    }

    public static void setPurchased(Context context, boolean value) {
        // Logs the class name of the context that changed the purchase flag.
        Log.d("removeAds101", context.getClass().getName());
        context.getSharedPreferences(context.getResources().getString(R.string.app_name), 0).edit().putBoolean("Purchased", value).apply();
    }
}
