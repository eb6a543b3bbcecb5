package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteConfigTest {

    @Test
    public void fetchedValuesReachTheGettersOverTheDefaults() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.remoteConfigUrl());
            Map<String, Object> defaults = new HashMap<>();
            defaults.put("splash_purchase_select_pack_card_position", 1);
            defaults.put("splash_purchase_hide_show", 1);
            defaults.put("pw_auth", "");
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);

            RemoteConfig.ensureLoaded();
            assertEquals(1, RemoteConfig.getSplashPurchaseCardPosition());

            Task<Boolean> fetch = RemoteConfig.remoteConfig.fetchAndActivate();
            long deadline = System.currentTimeMillis() + 10_000;
            while (!fetch.isComplete() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(2, RemoteConfig.getSplashPurchaseCardPosition());
            assertEquals(server.remoteConfig().getString("pw_auth"), RemoteConfig.getPwAuth());
            assertEquals(1, RemoteConfig.getSplashPurchaseVisibility());
        } finally {
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        }
    }
}
