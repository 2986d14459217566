/*
 * Gathers static helpers: AES/CBC encryption paired with hand-written Base64 encoding and
 * decoding, pixel and pressure conversions, a registry of reflectively built handler functions
 * keyed by short names, and construction of a signed form body for HTTP requests. base64Encrypt
 * and decryptBase64 both go through aesCrypt with the same IV, so text encrypted by one is
 * reversed by the other with the same key. registerHandler fills the volatile handler fields that
 * getHandler later reads. SignHttpParams draws on getSignatureMd5 and md5 to produce the values it
 * passes to RsaEncryptor. dipToPx keeps a cached density in a field shared across calls.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import app.altitude.Base64Codec;
import app.codec.Base64Tables;
import app.codec.RsaEncryptor;
import app.data.AppSession;

import com.adapter.ks.ErrorHandler;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.aldeza.app.altimeter.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;

public final class CryptoUtil {
    /**
     * Display density cached by dipToPx on its first call; 0 means it has not been read yet.
     */
    public static float density;
    /**
     * Handler slots written by registerHandler and read by getHandler; they are volatile so a
     * handler stored on one thread is visible to others.
     */
    public static volatile Function<SparseArray<Object>, Object> sigmobHandler;
    public static volatile Function<SparseArray<Object>, Object> xiaomiHandler;
    public static volatile Function<SparseArray<Object>, Object> ksHandler;
    public static volatile Function<SparseArray<Object>, Object> gdtHandler;
    public static volatile Function<SparseArray<Object>, Object> baiduHandler;
    public static volatile Function<SparseArray<Object>, Object> unityHandler;
    public static volatile Function<SparseArray<Object>, Object> mintegralHandler;

    /**
     * Runs AES in CBC mode with PKCS5 padding, where encryptMode is Cipher.ENCRYPT_MODE or
     * Cipher.DECRYPT_MODE. keyBytes must be 16, 24 or 32 bytes long, or init throws
     * InvalidKeyException. Encrypted output is the input length rounded up to the next multiple of
     * 16, so 5 bytes give 16 and 16 bytes give 32.
     */
    public static byte[] aesCrypt(byte[] rawData, byte[] keyBytes, int encryptMode) 
        throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        // The IV is the 16 UTF-8 bytes of this constant and is identical in both modes, which is
        // what lets decryptBase64 undo base64Encrypt.
        IvParameterSpec ivParameterSpec = new IvParameterSpec("A-16-Byte-String".getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(encryptMode,secretKeySpec,ivParameterSpec);
        return cipher.doFinal(rawData);
    }

    /**
     * Standard-atmosphere barometric formula with sea-level pressure 101325 Pa, lapse rate 0.0065
     * K/m and sea-level temperature 288.15 K; the result is in pascals. At 0 m it gives 101325. At
     * 1000 m the base is 0.97744, which raised to 5.2559 is about 0.887, giving roughly 89,900 Pa.
     * Above about 44,331 m the base turns negative and Math.pow returns NaN.
     */
    public static double altitudeToPressure(double altitude) {
        return 101325.0 * Math.pow(1.0 - ((0.0065 * altitude) / 288.15), 5.255932362359814);
    }

    // AES-encrypts the text with the key and returns the result Base64-encoded
    public static String base64Encrypt(String plaintext, String key) {
        try {
            byte[] output = aesCrypt(plaintext.getBytes("UTF-8"), key.getBytes("UTF-8"), Cipher.ENCRYPT_MODE);
            byte[] encodeTable = Base64Tables.encodeTable;
            final int total = output.length;
            // Padded Base64 length: every 3 input bytes, including a partial last group, become 4
            // characters, so 16 bytes give 24.
            int size = ((total+2)/3)*4;
            byte[] outBuf = new byte[size];
            // Bytes covered by whole 3-byte groups; the 1 or 2 left over are padded below. For 16
            // bytes this is 15.
            int size3 = (total / 3) * 3;
            int left = size3;
            int outPos = 0;
            int start = 0;
            // end is capped at left, which equals size3, so this outer loop runs at most once.
            while (start < left) {
                int end = Math.min(start + size3, left);
                int i = start;
                int opAt = outPos;
                // Each pass packs three bytes into a 24-bit value and writes four 6-bit table
                // lookups. i and opAt are reused as alternating output positions, and i2 carries
                // the next input index back into i at the end of the pass.
                while (i < end) {
                    int i2 = i + 1;
                    int b = (output[i] & 255) << 16;
                    int i3 = i2 + 1;
                    b |= (output[i2] & 255) << 8;
                    i2 = i3 + 1;
                    b |= output[i3] & 255;
                    i = opAt + 1;
                    outBuf[opAt] = encodeTable[(b >>> 18) & 63];
                    opAt = i + 1;
                    outBuf[i] = encodeTable[(b >>> 12) & 63];
                    i = opAt + 1;
                    outBuf[opAt] = encodeTable[(b >>> 6) & 63];
                    opAt = i + 1;
                    outBuf[i] = encodeTable[b & 63];
                    i = i2;
                }
                // Advances the output position by 4 characters for every 3 bytes handled, so 15
                // bytes give 20.
                outPos += ((end - start) / 3) * 4;
                start += size3;
            }
            // One leftover byte gives 2 characters plus "=="; two leftover bytes give 3 characters
            // plus "=". For 16 bytes one byte remains, so the output is 20 + 2 + 2 = 24.
            if (start < total) {
                int b0 = output[start++] & 255;
                outBuf[outPos++] = encodeTable[b0 >> 2];
                if (start == total) {
                    outBuf[outPos++] = encodeTable[(b0 << 4) & 63];
                    outBuf[outPos++] = '=';
                    outBuf[outPos++] = '=';
                } else {
                    int b1 = output[start] & 255;
                    outBuf[outPos++] = encodeTable[((b0 << 4) & 63) | (b1 >> 4)];
                    outBuf[outPos++] = encodeTable[(b1 << 2) & 63];
                    outBuf[outPos++] = '=';
                }
            }
            if (outPos != size) {
                outBuf = Arrays.copyOf(outBuf, outPos);
            }
            // This String constructor uses 0 as the high byte of each char, so each ASCII byte
            // maps to the same character.
            return new String(outBuf, 0, 0, outBuf.length);
        }
        catch(Throwable throwable)
        {
            // Checked exceptions from aesCrypt propagate unwrapped while the compiler treats them
            // as unchecked.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Density is read from the first Context passed and reused on every later call, even when
     * another Context is given. The result truncates toward zero, so 10 dp at density 2.75 gives
     * 27.
     */
    public static int dipToPx(float dp, Context context) {
        if (density == 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) (density * dp);
    }

    /**
     * Adding 0.5 before truncating rounds non-negative values, so 10 dp at density 2.75 is 27.5 +
     * 0.5, which gives 28. Density is read fresh on each call.
     */
    public static int dipToPxRounded(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns the handler that registerHandler stored for this name. It returns null for a null
     * name, an unknown name, or a name not yet registered.
     */
    public static Function<SparseArray<Object>, Object> getHandler(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "gdt":
                return gdtHandler;
            case "ks":
                return ksHandler;
            case "baidu":
                return baiduHandler;
            case "xiaomi":
                return xiaomiHandler;
            case "sigmob":
                return sigmobHandler;
            case "unity":
                return unityHandler;
            case "mintegral":
                return mintegralHandler;
        }
        return null;
    }

    /**
     * Uses signingInfo on API 28 and later and the older signatures field before that. The
     * signature strings are concatenated, passed to md5 and uppercased. Any exception, including
     * one from hashing, returns an empty string.
     */
    public static String getSignatureMd5(Context context) {
        try {
            Signature[] signs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            }else{
                signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            StringBuilder sb = new StringBuilder();
            for(Signature sign:signs){
                sb.append(sign.toString());
            }
            return md5(sb.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Divides the width in pixels by density and adds 0.5, returning the sum as an untruncated
     * float, so 1080 px at density 2.75 gives about 393.2. A density of zero or less is treated as
     * 1.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return ((float) (context.getResources().getDisplayMetrics().widthPixels / (density <= 0.0f ? 1.0f : density))) + 0.5f;
    }

    /**
     * Builds the form fields for a request: timestamp, random nonce, two values passed through
     * RsaEncryptor, version data, channel, analytics ids, a user id, and a sign value made by
     * sorting and concatenating five of them. Any exception is printed and the builder is returned
     * with the fields added so far. If the failure comes before the uid field, that means none.
     */
    public static FormBody.Builder SignHttpParams(Context context) {
        String data;
        String message;
        FormBody.Builder builder = new FormBody.Builder();
        try {
            Long timestamp = System.currentTimeMillis();
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
            // Draws 16 characters uniformly from the 62 letters and digits.
            for(int i=0;i< 16;i++){
                sb.append(chars[random.nextInt(chars.length)]);
            }
            String nonce = sb.toString();
            String privateKey;
            String sign = getSignatureMd5(context);
            // Takes the CRC stored for classes.dex in the app's own package file and passes its
            // decimal form to md5. If the entry is missing, getEntry returns null and the
            // resulting exception leaves the value empty. Try-with-resources closes the ZipFile in
            // either case.
            try (ZipFile zipFile = new ZipFile(context.getPackageCodePath())) {
                ZipEntry classesDexEntry = zipFile.getEntry("classes.dex");
                long crcl = classesDexEntry.getCrc();
                String crc = "" + crcl;
                crc = md5(crc);
                privateKey = crc;
            }catch(Exception e){
                e.printStackTrace();
                privateKey = "";
            }
            // data and message hold the signing-certificate hash and the classes.dex hash after
            // they pass through RsaEncryptor.
            data = RsaEncryptor.encryptWithBase64Key(sign,"");
            message = RsaEncryptor.encryptWithBase64Key(privateKey,"");
            final PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final String version = appInfo.versionName;
            final int versionCode = appInfo.versionCode;
            String[] array = new String[]{ "" + timestamp, nonce, version, data, message};
            // Sorting by String natural order makes the concatenation independent of field order.
            // Digits sort before uppercase letters and uppercase before lowercase, so the
            // all-digit timestamp comes ahead of any value that starts with a letter.
            Arrays.sort(array);
            String signString = array[0] + array[1] + array[2] + array[3] + array[4];
            String channel = context.getResources().getString(R.string.app_channel);
            String umid = UMConfigure.getUMIDString(context);
            // Null or empty ids become empty strings so that every field can still be added.
            if (umid == null || umid.length() <= 0) {
                umid = "";
            }
            String uzid = UMConfigure.getUmengZID(context);
            if (uzid == null || uzid.length() <= 0) {
                uzid = "";
            }
            String oaid = context.getSharedPreferences("ALTIMETER_DATA", Context.MODE_PRIVATE).getString("OAID", "");
            if (oaid == null || oaid.length() <= 0) {
                oaid = "";
            }
            // Sends the session user's id once AppSession is initialized, and "-1" otherwise.
            if (AppSession.initialized) {
                builder.add("uid", "" + AppSession.getInstance().user.userId);
            } else {
                builder.add("uid", "-1");
            }
            builder.add("umid", umid);
            builder.add("uzid", uzid);
            builder.add("oaid", oaid);
            builder.add("timestamp", "" + timestamp);
            builder.add("nonce", nonce);
            builder.add("data", data);
            builder.add("message", message);
            builder.add("version", version);
            builder.add("versionCode", "" + versionCode);
            builder.add("app_channel", channel);
            builder.add("sign", signString);
            Log.d("UMID", "umid:" + umid + " uzid:" + uzid + " oaid:" + oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Removes spaces, turns each pair of hex digits into a byte and decodes the bytes as UTF-8, so
     * "48 69" becomes 0x48 0x69 and then "Hi". An odd trailing digit is ignored. A pair that fails
     * to parse is printed and leaves a zero byte. Empty input returns null. If UTF-8 decoding
     * fails, the space-stripped hex is returned.
     */
    public static String decodeHex(String hex) {
        if (hex.equals("")) {
            return null;
        }
        String hexDigits = hex.replace(" ", "");
        int length = hexDigits.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            try {
                int start = i * 2;
                int end = start + 2;
                int value = Integer.parseInt(hexDigits.substring(start, end), 16);
                // Maps 128..255 to -128..-1, the same value the byte cast below would give.
                if (value > 127) {
                    value += -256;
                }
                bytes[i] = (byte) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hexDigits = new String(bytes, "UTF-8");
            new String();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return hexDigits;
    }

    /**
     * Loads className by reflection, builds it with its no-argument constructor, and if it is a
     * Function applies it to a SparseArray holding two fixed entries. A Function result is stored
     * in the slot for name. It returns true for any Function result, even when name matches no
     * slot, and false otherwise. A null name returns false without loading the class. Any
     * throwable goes to ErrorHandler and also returns false.
     */
    public static boolean registerHandler(String className, String name) {
        if (name != null) {
            try {
                Object newInstance = Class.forName(className).newInstance();
                if (newInstance instanceof Function) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 9000);
                    array.put(-99999985, Object.class);
                    Object apply = ((Function) newInstance).apply(array);
                    if (apply instanceof Function) {
                        switch (name) {
                            case "gdt": {
                                gdtHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            case "ks": {
                                ksHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            case "sigmob": {
                                sigmobHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            case "xiaomi": {
                                xiaomiHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            case "baidu": {
                                baiduHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }

                            case "unity": {
                                unityHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            case "mintegral": {
                                mintegralHandler = (Function<SparseArray<Object>, Object>) apply;
                                break;
                            }
                            default:
                                break;
                        }
                        return true;
                    }
                }
                return false;
            } catch (Throwable th) {
                ErrorHandler.handle(th);
            }
        }
        return false;
    }

    /**
     * Creates the API object for the context through WXAPIFactory and registers it before
     * returning it.
     */
    public static IWXAPI createWxApi(Context context) {
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "", true);
        createWXAPI.registerApp("");
        return createWXAPI;
    }

    /**
     * Unwraps one level of ValueSet.ValueGetter, then returns the value if it is an instance of
     * type and second otherwise. A null value always yields second, and first = 5 with
     * String.class also returns second.
     */
    public static <T> T getValueOrDefault(Object first, Class<T> type, T second) {
        Object obj = first;
        if (obj instanceof ValueSet.ValueGetter) {
            obj = ((ValueSet.ValueGetter) obj).get();
        }
        return type.isInstance(obj) ? (T) obj : second;
    }

    /**
     * Digests the string's bytes in the platform default charset and writes the digest as
     * lowercase hex through BigInteger. An unavailable algorithm becomes a RuntimeException.
     */
    public static String md5(String toCrypt)
    {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("");
            md.update(toCrypt.getBytes());
            byte[] digest = md.digest();
            BigInteger bi = new BigInteger(1, digest);
            String digestStr = bi.toString(16);
            int i = 0;
            while (i < 32 - digestStr.length()) {
                digestStr = "0" + digestStr;
                i++;
            }
            return digestStr;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("");
        }
    }

    // Base64-decodes the content, then AES-decrypts it with the key
    public static String decryptBase64(String base64Content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Reads the text as ISO-8859-1 so that each character becomes exactly one byte.
        byte[] inputArrayOrig = base64Content.getBytes(StandardCharsets.ISO_8859_1);
        final int limit = inputArrayOrig.length;

        int padSize = 0;

        final int len;
        if (limit == 0) {
            len = 0;
        } else {
            if (limit < 2) {
                throw new IllegalArgumentException("Input byte[] should at least have 2 bytes for base64 bytes");
            }
            // padSize counts the trailing '=' characters (byte 61). For unpadded input it is the
            // number of characters missing from the last 4-character unit. len is the decoded byte
            // count: 24 characters ending in "==" give 3 * 6 - 2 = 16.
            if (inputArrayOrig[limit - 1] == 61) {
                padSize = inputArrayOrig[limit - 2] == 61 ? 2 : 1;
            }
            if (padSize == 0 && (limit & 3) != 0) {
                padSize = 4 - (limit & 3);
            }
            len = 3 * ((limit + 3) / 4) - padSize;
        }

        byte[] buf = new byte[len];
        int end = inputArrayOrig.length;

        byte[] in = inputArrayOrig;
        int i = 0;
        int outBuffPosn = 0;
        int outBuffBitWorkBuff = 0;
        // Holds the shift for the next 6-bit value, which is 18, 12, 6 and 0 for the four
        // characters of a unit. After the fourth character it goes negative and three bytes are
        // written out.
        int outBuffWSpace = 18;
        int[] decodeTable = Base64Codec.decodeTable;
        while (i < end) {
            // decodeTable maps each input byte to its 6-bit value or to a negative marker.
            int decoded = decodeTable[in[i++] & 0xff];
            if (decoded < 0) {
                // -2 marks the '=' padding character
                if (decoded != -2) {
                    throw new IllegalArgumentException("Illegal base64 character " + Integer.toString(in[i - 1], 16));
                }
                // '=' is accepted after three characters (shift 0), and after two characters
                // (shift 6) only if a second '=' follows. At the start of a unit (shift 18) it is
                // an error. After one character (shift 12) the loop stops and the check below
                // rejects the unit.
                if (outBuffWSpace == 6 && (i == end || in[i++] != 61) || outBuffWSpace == 18) {
                    throw new IllegalArgumentException("Input byte array has wrong 4-byte ending unit");
                }
                break;
            }
            outBuffBitWorkBuff |= decoded << outBuffWSpace;
            outBuffWSpace -= 6;
            if (outBuffWSpace < 0) {
                int outBuffPosn2 = outBuffPosn + 1;
                buf[outBuffPosn] = (byte) (outBuffBitWorkBuff >> 16);
                int outBuffPosn3 = outBuffPosn2 + 1;
                buf[outBuffPosn2] = (byte) (outBuffBitWorkBuff >> 8);
                outBuffPosn = outBuffPosn3 + 1;
                buf[outBuffPosn3] = (byte) outBuffBitWorkBuff;
                outBuffWSpace = 18;
                outBuffBitWorkBuff = 0;
            }
        }

        // Handles the final partial unit: two characters (shift 6) hold one byte and three
        // characters (shift 0) hold two.
        if (outBuffWSpace == 6) {
            buf[outBuffPosn++] = (byte) (outBuffBitWorkBuff >> 16);
        } else if (outBuffWSpace == 0) {
            buf[outBuffPosn++] = (byte) (outBuffBitWorkBuff >> 16);
            buf[outBuffPosn++] = (byte) (outBuffBitWorkBuff >> 8);
        } else if (outBuffWSpace == 12) {
            throw new IllegalArgumentException("Last unit does not have enough valid bits");
        }
        // Any bytes left after the padding cause a rejection.
        if (i < end) {
            throw new IllegalArgumentException("Input byte array has incorrect ending byte at " + i);
        }

        // Trims buf when fewer bytes were written than the length estimate.
        if (outBuffPosn != len) {
            buf = Arrays.copyOf(buf, outBuffPosn);
        }
        inputArrayOrig = buf;
        // AES-decrypts the decoded bytes with the key's UTF-8 bytes and reads the plaintext back
        // as UTF-8.
        return new String(CryptoUtil.aesCrypt(inputArrayOrig, key.getBytes("UTF-8"), Cipher.DECRYPT_MODE), "UTF-8");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable throwable) throws T
    {
        // The unchecked cast lets the original throwable, checked or not, propagate as is. Callers
        // write throw sneakyRethrow(...) only to satisfy the compiler, since this method never
        // returns.
        throw (T) throwable;
    }
}
