/*
 * Checks the standalone helpers on AdManager with plain JUnit and no Android runtime: RSA
 * purchase-signature checks, DOS timestamp unpacking, read loops that fill a buffer, floorMod, map
 * capacity sizing and a bounded system-property read. Each test feeds known inputs and checks both
 * the ordinary results and the exceptions or sentinel values at the edges, such as empty streams,
 * zero divisors, negative sizes and out-of-range properties.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;

/** The utilities at the end of AdManager.kt keep their behaviour. */
public class AdManagerUtilitiesTest {

    private static String sign(KeyPair keys, String data) throws Exception {
        // Produces a Base64 SHA1withRSA signature over the UTF-8 bytes, the form the first
        // assertion shows verifyPurchase accepts.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    @Test
    public void verifyPurchaseAcceptsOnlyASignatureOfTheKeysOwner() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        KeyPair otherKeys = generator.generateKeyPair();
        // getEncoded on an RSA public key gives its X.509 encoding, which is passed to
        // verifyPurchase in Base64.
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        String purchase = "{\"orderId\":\"GPA.1234\",\"productId\":\"remove_ads_weekly\"}";

        String signature = sign(keys, purchase);
        assertTrue(AdManager.verifyPurchase(publicKey, purchase, signature));
        // Each rejection returns false rather than throwing: a signature from another key, data
        // changed by one trailing space, an empty signature and an empty key.
        assertFalse(AdManager.verifyPurchase(publicKey, purchase, sign(otherKeys, purchase)));
        assertFalse(AdManager.verifyPurchase(publicKey, purchase + " ", signature));
        assertFalse(AdManager.verifyPurchase(publicKey, purchase, ""));
        assertFalse(AdManager.verifyPurchase("", purchase, signature));
    }

    @Test
    public void dosToJavaTimeUnpacksTheDosFieldsInLocalTime() {
        // 2021-06-15 13:45:31; DOS keeps seconds halved, so 31 s reads back as 30 s.
        long date = ((2021 - 1980) << 9) | (6 << 5) | 15;
        // A DOS time packs hours from bit 11, minutes from bit 5 and half-seconds in the low 5
        // bits, while the date packs years since 1980 from bit 9, month from bit 5 and the day
        // below.
        long time = (13 << 11) | (45 << 5) | (31 / 2);
        long expected = LocalDateTime.of(2021, 6, 15, 13, 45, 30)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The date goes in the high 16 bits and the time in the low 16; the result is local time,
        // so it is compared with the system zone.
        assertEquals(expected, AdManager.dosToJavaTime(date << 16 | time));
        // 0x0021 in the high half is year offset 0, month 1, day 1, and a zero time half gives
        // midnight, 1980-01-01.
        assertEquals(LocalDateTime.of(1980, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                AdManager.dosToJavaTime(0x00210000L));
    }

    /** Hands out at most one byte per read, as a slow stream may. */
    private static InputStream trickle(int size) {
        return new ByteArrayInputStream(new byte[size]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Capping len at 1 forces the reader to loop once per byte.
                return super.read(b, off, Math.min(len, 1));
            }
        };
    }

    @Test
    public void readFullyRetriesShortReadsAFewTimesOnly() throws IOException {
        byte[] data = {1, 2, 3, 4};
        byte[] buffer = new byte[4];
        assertEquals(4, AdManager.readFully(new ByteArrayInputStream(data), buffer));
        assertArrayEquals(data, buffer);

        // The boundary sits exactly here: 15 one-byte reads are allowed, and a buffer needing 16
        // throws instead of returning a short count.
        assertEquals(15, AdManager.readFully(trickle(15), new byte[15])); // 15 reads in all
        assertThrows(IOException.class, () -> AdManager.readFully(trickle(16), new byte[16]));
        // Running out of data, whether part way or at once, is an IOException for readFully.
        assertThrows(IOException.class, () -> AdManager.readFully(new ByteArrayInputStream(data), new byte[5]));
        assertThrows(IOException.class, () -> AdManager.readFully(new ByteArrayInputStream(new byte[0]), new byte[2]));
    }

    @Test
    public void readFullyRangeChecksItsRangeAndReportsWhatItRead() throws IOException {
        byte[] buffer = new byte[6];
        // With offset 2 and length 4 the range ends exactly at the buffer's end, so it is
        // accepted.
        assertEquals(4, AdManager.readFullyRange(trickle(4), buffer, 2, 4));
        // Unlike readFully, a stream that ends early yields the count read, here 3 of 5, and
        // leaves bytes 3 to 5 as they were.
        assertEquals(3, AdManager.readFullyRange(new ByteArrayInputStream(new byte[] {7, 8, 9}), buffer, 0, 5));
        assertArrayEquals(new byte[] {7, 8, 9, 0, 0, 0}, buffer);
        // End of stream before any byte gives -1, while a zero length returns 0 before the offset
        // of 9 past the 6-byte buffer is checked.
        assertEquals(-1, AdManager.readFullyRange(new ByteArrayInputStream(new byte[0]), buffer, 0, 1));
        assertEquals(0, AdManager.readFullyRange(new ByteArrayInputStream(new byte[0]), buffer, 9, 0));

        assertThrows(IllegalArgumentException.class, () -> AdManager.readFullyRange(trickle(1), buffer, -1, 1));
        assertThrows(IllegalArgumentException.class, () -> AdManager.readFullyRange(trickle(1), buffer, 0, -1));
        // The range is rejected because 3 + 4 = 7 is more than the buffer's length of 6.
        assertThrows(IllegalArgumentException.class, () -> AdManager.readFullyRange(trickle(9), buffer, 3, 4));
    }

    @Test
    public void floorModAndMapCapacityFollowTheirRules() {
        // The result takes the divisor's sign: -7 = 3 × -3 + 2, so 2.
        assertEquals(2, AdManager.floorMod(-7, 3));
        assertEquals(1, AdManager.floorMod(7, 3));
        assertEquals(0, AdManager.floorMod(-6, 3));
        assertThrows(ArithmeticException.class, () -> AdManager.floorMod(1, 0));

        // The results match n / 0.75 + 1 rounded down, for example 12 gives 16 + 1 = 17 and 2
        // gives 2.67 + 1, so 3; a negative size passes through unchanged and 1 << 30 is clamped to
        // Integer.MAX_VALUE.
        assertEquals(1, AdManager.mapCapacity(0));
        assertEquals(3, AdManager.mapCapacity(2));
        assertEquals(5, AdManager.mapCapacity(3));
        assertEquals(17, AdManager.mapCapacity(12));
        assertEquals(-4, AdManager.mapCapacity(-4));
        assertEquals(Integer.MAX_VALUE, AdManager.mapCapacity(1 << 30));
    }

    @Test
    public void systemPropLongChecksAPresentValueAgainstItsRange() {
        String name = "adManagerUtilitiesTest.limit";
        System.clearProperty(name);
        try {
            // An absent property returns the default as given, even though -5 is below the minimum
            // of 1.
            assertEquals(-5L, AdManager.systemPropLong(name, -5L, 1L, 10L)); // absent: the default, unchecked
            System.setProperty(name, "10");
            // The bounds are inclusive, so 10 equal to the maximum is accepted.
            assertEquals(10L, AdManager.systemPropLong(name, 3L, 1L, 10L));
            System.setProperty(name, "11");
            // Too high, too low or not a number all end in IllegalStateException.
            assertThrows(IllegalStateException.class, () -> AdManager.systemPropLong(name, 3L, 1L, 10L));
            System.setProperty(name, "0");
            assertThrows(IllegalStateException.class, () -> AdManager.systemPropLong(name, 3L, 1L, 10L));
            System.setProperty(name, "ten");
            assertThrows(IllegalStateException.class, () -> AdManager.systemPropLong(name, 3L, 1L, 10L));
        } finally {
            // Cleared in finally so a failed assertion cannot leave the property set for other
            // tests.
            System.clearProperty(name);
        }
    }
}
