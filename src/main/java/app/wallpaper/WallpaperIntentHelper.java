package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds the intent that hands a downloaded image to the system's "set as wallpaper" screens. The file
 * is shared through the app's FileProvider ("<package>.provider"). On Xiaomi the MIUI theme manager is
 * asked first when it is installed; otherwise the user picks the app from a chooser.
 */
public class WallpaperIntentHelper {
    public final Activity activity;

    public WallpaperIntentHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent buildIntent(String manufacturer, String path) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        // Without this grant the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An exact, case-sensitive match. Any other spelling goes straight to the chooser.
        if ("Xiaomi".equals(manufacturer)) {
            intent.setPackage("com.android.thememanager");
            // A null result means nothing in that package handles the intent. The package is then
            // cleared so the chooser lists every handler.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                return intent;
            }
            intent.setPackage(null);
        }
        return Intent.createChooser(intent, "Set as wallpaper");
    }
}
