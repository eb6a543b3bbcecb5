/*
 * Tests MyApp's purchase-update listener with purchases signed inside the test. setUp starts
 * billing, makes an RSA key pair whose public half is stored as the premium_console_key config
 * default, digs the listener out of the billing client by reflection, and counts onCancelled
 * calls. Purchases are signed with SHA1withRSA over the JSON bytes and fed to the listener with a
 * chosen response code. The Purchased flag in the preferences named after app_name shows the
 * outcome.
 */
package bravetec.pro.mlskintools.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

import app.billing.PrefsHelper;
import app.net.NetworkUtils;
import bravetec.pro.mlskintools.R;

/** Job 4: MyApp's purchase-update listener, on the real billing client (no Play Store), with results the test builds. */
@RunWith(RobolectricTestRunner.class)
public class MyAppPurchaseUpdateTest {
    /**
     * The two purchase JSONs differ only in purchaseState and token. The test's own comments treat
     * state 4 as pending.
     */
    private static final String PURCHASED = "{\"productId\":\"premium_1_month\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}";
    private static final String PENDING = "{\"productId\":\"premium_1_month\",\"purchaseState\":4,\"purchaseToken\":\"token-2\"}";
    private MyApp app;
    private KeyPair console;
    private PurchasesUpdatedListener listener;
    private int cancelled;

    @Before
    public void setUp() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.initBilling();
        console = keyPair();
        // The X.509-encoded public key, in Base64 on one line, is what the app is expected to read
        // back from config to check signatures.
        setConsoleKey(Base64.encodeToString(console.getPublic().getEncoded(), Base64.NO_WRAP));
        // With depth 3 the search covers the client's own fields and three nested levels of
        // billing-library objects.
        listener = find(app.billingClient, 3);
        app.cancelCallback = new NetworkUtils.PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
            }

            @Override
            public void onCancelled() {
                cancelled++;
            }
        };
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static void setConsoleKey(String key) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("premium_console_key", key));
    }

    /** The listener the app handed to BillingClient.Builder.setListener, wherever the client keeps it. */
    private static PurchasesUpdatedListener find(Object holder, int depth) throws IllegalAccessException {
        // Walks the class and its superclasses, skipping primitive and static fields, and returns
        // the first field value that is a PurchasesUpdatedListener. It returns null when nothing
        // matches, in which case update() would fail with a NullPointerException.
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().isPrimitive() || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof PurchasesUpdatedListener) return (PurchasesUpdatedListener) value;
                // Only objects from the billing library are descended into, and the depth counter
                // bounds the recursion even if objects refer back to each other.
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.android.billingclient")) {
                    PurchasesUpdatedListener found = find(value, depth - 1);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    private static Purchase signed(String json, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        // The JSON is plain ASCII, so getBytes() gives the same bytes the app hashes, whatever the
        // default charset.
        signature.update(json.getBytes());
        return new Purchase(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
    }

    private boolean paid() {
        return app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("Purchased", false);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private void update(int code, Purchase purchase) {
        // A missing purchase is passed as a null list, not an empty one.
        listener.onPurchasesUpdated(result(code), purchase == null ? null : List.of(purchase));
    }

    @Test
    public void onlyAVerifiedCompletedPurchaseIsAcknowledged() throws Exception {
        app.productType = "subs";
        // The flag starts as true so that it still being true afterwards shows the three rejected
        // updates stored nothing.
        PrefsHelper.setPurchased(app, true);
        KeyPair other = keyPair();

        update(BillingResponseCode.OK, signed(PURCHASED, other.getPrivate())); // not the console's key
        update(BillingResponseCode.OK, signed(PENDING, console.getPrivate())); // pending: left alone
        // An unreadable key must make verification fail rather than pass.
        setConsoleKey("not a key");
        update(BillingResponseCode.OK, signed(PURCHASED, console.getPrivate())); // key unreadable
        assertTrue(paid());
        // Rejected or pending purchases must not be reported as cancelled either.
        assertEquals(0, cancelled);

        // verified: a one-time product is consumed (its handler stores nothing), a subscription acknowledged;
        // the client with no Play Store answers that it is disconnected, so the acknowledge handler stores unpaid
        setConsoleKey(Base64.encodeToString(console.getPublic().getEncoded(), Base64.NO_WRAP));
        app.productType = "inapp";
        update(BillingResponseCode.OK, signed(PURCHASED, console.getPrivate()));
        assertTrue(paid());
        app.productType = "subs";
        update(BillingResponseCode.OK, signed(PURCHASED, console.getPrivate()));
        assertFalse(paid());
    }

    @Test
    public void aFailedOrCancelledUpdateReachesTheCancelCallback() {
        // Each of the three counts once: user cancel, error, and OK with no purchase list, giving
        // 3.
        update(BillingResponseCode.USER_CANCELED, null);
        update(BillingResponseCode.ERROR, null);
        update(BillingResponseCode.OK, null);
        assertEquals(3, cancelled);
        assertFalse(paid());
    }
}
