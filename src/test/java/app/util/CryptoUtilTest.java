/*
 * Checks the reply encryption the app shares with the server. decodeHex turns stored hex into the
 * 16-character AES key, and base64Encrypt and decryptBase64 must round-trip a JSON reply. A
 * separate javax.crypto decryption pins the format to AES/CBC with PKCS5 padding under a fixed IV,
 * followed by standard Base64. The last test shows that a reply under a different key throws at
 * decryption or at JSON parsing, which is the failure the callbacks catch.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The replies' encryption. The server encrypts with base64Encrypt and the key that the
 * callbacks pass to decryptBase64.
 */
public class CryptoUtilTest {
    /**
     * Derived once, so every test encrypts and decrypts under the same key the callbacks pass to
     * decryptBase64.
     */
    private static final String KEY = CryptoUtil.decodeHex("6344735465415254487439303133362e");
    /**
     * The Chinese text means the round trip only passes if the plaintext goes in and comes out as
     * the same UTF-8 bytes.
     */
    private static final String REPLY = "{\"code\":200,\"message\":\"足迹已保存\",\"data\":{\"alt\":\"3650.4\",\"lat\":29.65}}";

    @Test
    public void decodeHexGivesTheSixteenCharacterKey() {
        assertEquals("cDsTeARTHt90136.", KEY);
    }

    @Test
    public void base64EncryptDecryptsBackWithTheKeyFromDecodeHex() throws Exception {
        String encrypted = CryptoUtil.base64Encrypt(REPLY, KEY);

        assertNotEquals(REPLY, encrypted);
        // Admits only the standard Base64 alphabet with at most two padding characters, so
        // URL-safe output or wrapped lines fail here.
        assertTrue(encrypted, encrypted.matches("[A-Za-z0-9+/]+={0,2}"));
        assertEquals(REPLY, CryptoUtil.decryptBase64(encrypted, KEY));
        // Parses the reply the way the callbacks do; optInt yields 0 instead of throwing if "code"
        // were missing, so 200 proves the field survived.
        assertEquals(200, new JSONObject(CryptoUtil.decryptBase64(encrypted, KEY)).optInt("code"));
    }

    @Test
    public void base64EncryptIsAesCbcWithTheAppsIvThenStandardBase64() throws Exception {
        // Decrypts without CryptoUtil, so changing the mode, padding, IV or encoding in
        // base64Encrypt fails this test even if decryptBase64 changes to match.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("A-16-Byte-String".getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(CryptoUtil.base64Encrypt(REPLY, KEY)));

        assertEquals(REPLY, new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void aReplyEncryptedWithAnotherKeyFailsWhereTheCallbacksCatchIt() {
        // One byte off: "cDsTeARTHt90136/".
        String wrongKey = CryptoUtil.decodeHex("6344735465415254487439303133362f");
        // Under the wrong key, PKCS5 unpadding usually rejects the last block; when it does not,
        // the output is not valid JSON and JSONObject throws instead.
        String encrypted = CryptoUtil.base64Encrypt(REPLY, wrongKey);
        try {
            // What each callback does inside its try block.
            JSONObject reply = new JSONObject(CryptoUtil.decryptBase64(encrypted, KEY));
            // Reached only if text encrypted under the other key decrypted and parsed as a JSON
            // object.
            fail("a reply under another key was read: " + reply);
        } catch (Exception expected) {
            // The callbacks catch Exception and leave their screen as it was.
        }
    }
}
