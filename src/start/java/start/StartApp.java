package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import bravetec.pro.mlskintools.R;
import bravetec.pro.mlskintools.Activity.Privacy_Dialog_Activity;
import bravetec.pro.mlskintools.Activity.Splash_Purchase_Activity_New;

/**
 * Starts the app in its host, Robolectric: MyApp is created by the host from the manifest, the manifest's
 * launcher activity is launched and each screen it leads to is shown in turn. For each screen the runner
 * prints the texts it shows and saves a PNG under target/screens/. On the privacy screen it taps accept and
 * on the premium offer it taps close, as a user going on to the home screen would.
 * Run with: mvn -q test -Pstart (a runner, not a test: the profile runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Maps a screen's class name to the view tapped to leave it. Screens not listed are only
     * shown, and the run waits for them to move on by themselves.
     */
    private static final Map<String, Integer> GO_ON = new HashMap<>();

    static {
        GO_ON.put(Privacy_Dialog_Activity.class.getName(), R.id.accept_RL);
        GO_ON.put(Splash_Purchase_Activity_New.class.getName(), R.id.close);
    }

    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The run ends when no next screen starts, or after 6 steps, so a loop between screens
        // cannot run forever.
        for (int step = 1; intent != null && step <= 6; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle(app, 3_000);
            show(step, activity);
            Integer button = GO_ON.get(screen.getName());
            if (button != null) {
                // The clock moves on 3 s before the tap, so time-based checks on the screen see
                // time passed since it opened.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
                activity.findViewById(button).performClick();
            }
            // idle only peeks. getNextStartedActivity takes the intent off the queue, so each
            // started screen is launched once.
            intent = idle(app, 15_000) ? shadowOf(app).getNextStartedActivity() : null;
        }
    }

    /** Runs the main looper (and the clock) until a screen is started or the time is up. */
    private static boolean idle(Application app, long millis) throws InterruptedException {
        // The deadline is wall time while the looper is run in 50 ms simulated slices. 3000 ms
        // with 20 ms sleeps gives at most about 150 slices, roughly 7.5 s of simulated time.
        long deadline = System.currentTimeMillis() + millis;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives other threads, such as the splash's wait thread, time to
            // progress.
            Thread.sleep(20);
        }
        return shadowOf(app).peekNextStartedActivity() != null;
    }

    private void show(int step, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + step + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap throws on a width or height of 0, which an unlaid-out root would
        // give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Step 1 on the splash gives "01-SplashActivity_New.png". The padding keeps the files
        // sorted by step.
        File png = new File(screens, String.format("%02d-%s.png", step, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
