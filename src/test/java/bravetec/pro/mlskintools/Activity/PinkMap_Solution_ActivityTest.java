/*
 * A Robolectric test of PinkMap_Solution_Activity's zip button. With all-files access denied, the
 * tap opens the system settings screen for that permission and writes nothing. Once the mode is
 * allowed, the tap downloads the served zip to Pink_Maps_Solution under the external storage
 * directory. The saved copy is compared byte by byte with the file in stubs/data.
 */
package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import testing.StandIn;

/** Job 18: the pink-map fix is downloaded from the console's link into shared storage. */
@RunWith(RobolectricTestRunner.class)
public class PinkMap_Solution_ActivityTest {

    /**
     * Sets the manage_external_storage app-op for this app's uid and package in the shadow
     * AppOpsManager; the mode passed decides which branch the zip button takes.
     */
    private static void allFilesAccess(PinkMap_Solution_Activity screen, int mode) {
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                screen.getApplicationInfo().uid, screen.getPackageName(), mode);
    }

    @Test
    public void theZipButtonSavesTheFixZipOnSharedStorage() throws Exception {
        StandIn.fetch();
        // the device's shared storage volume, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("emulated/0");
        PinkMap_Solution_Activity screen = Robolectric.buildActivity(PinkMap_Solution_Activity.class).setup().get();
        File served = new File("stubs/data/files/pinkmap/Fix Bug Pink Map.zip");
        File saved = new File(Environment.getExternalStorageDirectory(), "Pink_Maps_Solution/Fix Bug Pink Map.zip");

        // Without all-files access the tap opens its settings screen and downloads nothing.
        allFilesAccess(screen, AppOpsManager.MODE_IGNORED);
        screen.zipButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        // Waiting two seconds without the file appearing shows that no download was started.
        assertFalse(StandIn.idleUntil(saved::exists, 2_000));

        allFilesAccess(screen, AppOpsManager.MODE_ALLOWED);
        screen.zipButton.performClick();
        // The wait is for the full length first, so the byte comparison never reads a partly
        // written file.
        assertTrue(StandIn.idleUntil(() -> saved.length() == served.length(), 10_000));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
