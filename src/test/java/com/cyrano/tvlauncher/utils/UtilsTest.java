/*
 * Covers the shared helpers through their public static methods. It checks round trips and failure
 * behaviour of the three ciphers, the MD5 encoder, and ParamFactory's VIP rule and parameter
 * fallback. The VIP rule reads the userName and vip strings from the cyrano shared preferences, so
 * the test commits them there before each check.
 */
package com.cyrano.tvlauncher.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void ciphersRoundTripAndBadInputFailsAsEachPromises() throws Exception {
        // Uses a one-character non-ASCII key and a URL with a colon and port. The ciphertext must
        // differ from the input and decrypt back only under the same key.
        String secret = CryptoUtil.encrypt("http://127.0.0.1:8080", "短");
        assertNotEquals("http://127.0.0.1:8080", secret);
        assertEquals("http://127.0.0.1:8080", CryptoUtil.decrypt(secret, "短"));
        // CryptoUtil reports every failure here as an empty string instead of throwing: a wrong
        // key, input that is not Base64, and null. SecureCipher does the same for garbage, while
        // DecryptUtil below is expected to throw.
        assertEquals("", CryptoUtil.decrypt(secret, "other"));
        assertEquals("", CryptoUtil.decrypt("not base64 !", "k"));
        assertEquals("", CryptoUtil.decrypt(null, "k"));
        assertEquals("token=1", SecureCipher.decrypt("k", SecureCipher.encrypt("k", "token=1", "iv"), "iv"));
        assertEquals("", SecureCipher.decrypt("k", "garbage", "iv"));
        assertEquals("token=2", DecryptUtil.decrypt(DecryptUtil.encrypt("token=2", "tb"), "tb"));
        try {
            DecryptUtil.decrypt("garbage", "tb");
            fail();
        } catch (Exception expected) {
        }
        // The expected value is the MD5 digest of "abc" written as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Encoder.encode("abc"));
    }

    @Test
    public void vipRule() {
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String future = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        String past = format.format(new Date(System.currentTimeMillis() - 3600_000L));
        // This first write stores a future expiry but no userName. The expected false shows that a
        // name is needed as well as the date.
        context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit().putString("vip", future).commit();
        assertFalse(ParamFactory.isVip(context));
        // Each pair is a stored vip value and the expected result. A future date or 999999999
        // counts as VIP, while a past date or text that will not parse does not. The value doubles
        // as the assertion message.
        String[][] cases = {{future, "true"}, {"999999999", "true"}, {past, "false"}, {"soon", "false"}};
        for (String[] c : cases) {
            context.getSharedPreferences("cyrano", Context.MODE_PRIVATE).edit()
                    .putString("userName", "u").putString("vip", c[0]).commit();
            assertEquals(c[0], Boolean.parseBoolean(c[1]), ParamFactory.isVip(context));
        }
        // With a null first argument, createParam is expected to return the third argument
        // unchanged.
        assertEquals("fallback", ParamFactory.createParam(null, Constant.pd, "fallback"));
    }
}
