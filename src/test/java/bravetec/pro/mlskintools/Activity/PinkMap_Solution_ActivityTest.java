package bravetec.pro.mlskintools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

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

    @Test
    public void theZipButtonSavesTheFixZipOnSharedStorage() throws Exception {
        StandIn.fetch();
        // the device's shared storage volume, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("emulated/0");
        PinkMap_Solution_Activity screen = Robolectric.buildActivity(PinkMap_Solution_Activity.class).setup().get();
        screen.zipButton.performClick();

        File served = new File("stubs/data/files/pinkmap/Fix Bug Pink Map.zip");
        File saved = new File(Environment.getExternalStorageDirectory(), "Pink_Maps_Solution/Fix Bug Pink Map.zip");
        assertTrue(StandIn.idleUntil(() -> saved.length() == served.length(), 10_000));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
