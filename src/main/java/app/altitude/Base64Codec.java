/*
 * Builds reverse lookup tables for the standard and URL-safe Base64 alphabets. Each table maps a
 * character code to its 6-bit index, uses -1 for bytes outside the alphabet and -2 for '='.
 */
package app.altitude;

import java.util.Arrays;

import app.codec.Base64Tables;

public class Base64Codec {

    public static final int[] decodeTable = new int[256];

    static {
        Arrays.fill(decodeTable, -1);
        for (int i = 0; i < Base64Tables.encodeTable.length; ++i)
            decodeTable[Base64Tables.encodeTable[i]] = i;
        // This is set after the loop, so padding keeps its own marker, separate from invalid
        // bytes.
        decodeTable['='] = -2;
    }

    public static final int[] urlDecodeTable = new int[256];

    static {
        Arrays.fill(urlDecodeTable, -1);
        for (int i = 0; i < Base64Tables.urlSafeEncodeTable.length; ++i)
            urlDecodeTable[Base64Tables.urlSafeEncodeTable[i]] = i;
        urlDecodeTable['='] = -2;
    }

    public static final Base64Codec standard = new Base64Codec(false, false);

    public Base64Codec(boolean standard, boolean chunked) {
    }
}
