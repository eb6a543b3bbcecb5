package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** One stand-in server for the whole test run; the remote config stand-in is pointed at it. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /**
     * Starts the server once per run. The remote config URL property is set at the same time,
     * before fetch() first asks for the console.
     */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.remoteConfigUrl());
        }
        return server;
    }

    /** Fetches the console's values from the stand-in server, as MyApp does at start, and waits for them. */
    public static void fetch() throws IOException {
        server();
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        idleUntil(fetch::isComplete, 10_000);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Runs tasks already posted to the main looper, such as callbacks from network
            // threads; the short sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and gives up at once.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last pass, so work posted just as the loop ended runs before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
