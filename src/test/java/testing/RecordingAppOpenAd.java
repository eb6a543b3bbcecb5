package testing;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes each app-open unit and orientation asked for, then hands the load on to the ads stand-in. Set for every
 * test in robolectric.properties, so that all tests keep one sandbox (and one stand-in server).
 */
@Implements(AppOpenAd.class)
public class RecordingAppOpenAd {
    /**
     * Static and never cleared in this class, so entries from earlier tests in the shared sandbox
     * stay in the list.
     */
    public static final List<String> asked = new ArrayList<>();

    @Implementation
    protected static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                               AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        asked.add(adUnitId + " " + orientation);
        // Runs AppOpenAd's own load after recording, so the ad still loads and its callback still
        // fires.
        Shadow.directlyOn(AppOpenAd.class, "load", ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, adUnitId), ClassParameter.from(AdRequest.class, adRequest),
                ClassParameter.from(int.class, orientation),
                ClassParameter.from(AppOpenAd.AppOpenAdLoadCallback.class, loadCallback));
    }
}
