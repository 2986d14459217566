/*
 * Builds the standard Base64 lookup tables once, in a static initializer, when the class is first
 * loaded. encodeTable maps each 6-bit value 0–63 to A–Z, a–z, 0–9, '+' and '/'. decodeTable maps
 * those characters back. urlSafeEncodeTable copies the first 62 entries. The arrays are public,
 * mutable and static.
 */
package app.codec;

public class Base64Tables {
    /**
     * Indexed by character code. Every entry starts at -1, so any byte outside the 64-character
     * alphabet reads as -1, '=' and whitespace included. Example: 'a' (97) maps to 26.
     */
    public static byte[] decodeTable = new byte[0xff];
    public static final byte[] lineSeparator = "\r\n".getBytes();
    public static byte[] encodeTable = new byte[0x40];
    public static byte[] urlSafeEncodeTable = new byte[0x40];


    static {
        //初始化解码表
        //顺序为：A-Z a-z 0-9 + /
        //共：26*2+10+2=64

        int i, j;
        // 初始化解码表中的位置
        for (i = 0; i < 0xff; i++)
            decodeTable[i] = -1;
        //大写
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        //小写
        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        //十进制
        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        //特殊符号
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        /* 初始化编码表, 顺序为大写字母A-Z, 小写字母a-z, 数字0-9, 特殊字符+/ */

        for (i = 0; i <= 25; i++)
            encodeTable[i] = (byte) ('A' + i);

        for (i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (byte) ('a' + j);

        for (i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (byte) ('0' + j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
        // The URL-safe alphabet differs only in its last two characters.
        System.arraycopy(encodeTable, 0, urlSafeEncodeTable, 0, 62);
        urlSafeEncodeTable[62] = '-';
        urlSafeEncodeTable[63] = '_';
    }
}
