package app.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void defaultsFromMyAppAndFetchedValuesReachTheGetters() throws Exception {
        // MyApp.onCreate set the defaults: splash_purchase_hide_show is 1 there and not on the console.
        assertEquals(1, RemoteConfig.getSplashPurchaseVisibility());

        StandIn.fetch();
        // The console (stubs/data/remoteconfig) overrides these; the getter parses the number.
        assertEquals(2, RemoteConfig.getSplashPurchaseCardPosition());
        // pw_auth is compared with the value the server holds rather than a fixed string, so the
        // test follows its data.
        assertEquals(StandIn.server().remoteConfig().getString("pw_auth"), RemoteConfig.getPwAuth());
        assertEquals(1, RemoteConfig.getSplashPurchaseVisibility());
    }
}
