package app.altitude;

import java.util.Arrays;

public class Base64Codec {

    public static final int[] decodeTable = new int[256];

    static {
        // Every byte not in the alphabet maps to -1; '=' gets -2 so padding stays distinguishable
        // from invalid input.
        Arrays.fill(decodeTable, -1);
        for (int i = 0; i < Base64Alphabet.standard.length; ++i)
            decodeTable[Base64Alphabet.standard[i]] = i;
        decodeTable['='] = -2;
    }

    public static final int[] urlDecodeTable = new int[256];

    static {
        // Same layout as decodeTable, built from the URL-safe alphabet instead.
        Arrays.fill(urlDecodeTable, -1);
        for (int i = 0; i < Base64Alphabet.urlSafe.length; ++i)
            urlDecodeTable[Base64Alphabet.urlSafe[i]] = i;
        urlDecodeTable['='] = -2;
    }

    public static final Base64Codec standard = new Base64Codec(false, false);

    public Base64Codec(boolean standard, boolean chunked) {
    }
}
