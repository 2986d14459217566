/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64. A single static method runs the stages in order. It filters the key text and decodes it
 * to DER bytes with Base64Tables.decodeTable. It builds an X.509 public key from those bytes and
 * encrypts the content with RSA/ECB/PKCS1Padding. Finally it Base64-encodes the ciphertext by hand
 * with encodeTable. Key and cipher failures reach the caller as the declared checked exceptions.
 */
package app.codec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import static app.codec.Base64Tables.decodeTable;
import static app.codec.Base64Tables.encodeTable;

/**
 * RSA的处理类
 */
public class RsaEncryptor {
    /**
     * 使用RSA公钥加密内容
     *
     * @param content 需要加密的内容
     * @param keyData 用于加密的公钥（Base64编码）
     * @return 加密后的Base64字符
     */
    public static String encryptWithBase64Key(String content, String keyData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //密钥的字节
        byte[] keyBytes = keyData.getBytes();

        int one = keyBytes.length, b;
        byte[] temp = new byte[one];

        int i = 0, len = 0;

        //只保留Base64字符和'='
        for (; i < keyBytes.length; i++) {
            // Keeps '=' and each character that decodeTable maps to 0–63, and drops anything else,
            // such as spaces and line breaks. len ends up counting only the kept characters.
            if (keyBytes[i] == '=') {
                b = 1;
            } else if ((decodeTable[keyBytes[i]]) == -1) {
                b = 0;
            } else {
                b = 1;
            }
            if (b == 1) {
                temp[len++] = keyBytes[i];
            }
        }

        byte[] transed = new byte[len];

        System.arraycopy(temp, 0, transed, 0, len);

        int returnLength;
        byte[] returnByte;

        if(len==0)
        {
            returnByte= new byte[0];
        }
        else
        {
            // i is the number of 4-character groups, counted before the trailing '=' are stripped.
            // Each group decodes to one byte fewer than its non-padding characters.
            i = len/4;
            while (len > 0 && transed[len-1] == '=') {
                len--;
            }
    //注：清理了多余的数据，此处可能更改了数据长度，返回数据比原来少

            if (len == 0) {
                returnByte = new byte[0];
            } else {
                // Example: "QUI=" gives i = 1 and len = 3 after stripping, so returnLength is 2;
                // "QUJD" gives 4 - 1 = 3.
                returnLength = len - i;
                returnByte= new byte[returnLength];
                int en1, en2, de1, de2, j = 0, k = 0;

                for (; j < i;) {
                    en1 = transed[(j<<2)+2];

                    en2 = transed[(j<<2)+3];

                    de1 = decodeTable[transed[(j<<2)]];

                    de2 = decodeTable[transed[(j<<2)+1]];
                    //以下处理将4个编码字符转换为3个字节一组
                    if (en1 == '=' ||en2 == '=' ) {
                        if (en1 == '=') {
                            returnByte[k] = (byte)(de1<<2|de2>>4);
                        } else {
                            if (en2 == '=') {
                                byte a = decodeTable[en1];
                                byte ab = (byte) (de1 << 2 | de2 >> 4);
                                byte ac = (byte) ((de2 & 0x0f) << 4 | a >> 2 & 0x0f);
                                returnByte[k] = ab;
                                returnByte[k+1] = ac;
                            }
                        }
                    } else {
                        //还原
                        byte a = decodeTable[en1];
                        byte b2 = decodeTable[en2];
                        byte ab = (byte) (de2 & 0x0f);
                        // The 24 bits of de1, de2, a and b2 are regrouped 8-8-8. The first byte is
                        // de1 with de2's top 2 bits, the second is de2's low 4 bits with a's top
                        // 4, and the third is a's low 2 bits with all of b2.
                        byte ac = (byte) (de1 << 2 | (byte) (de2 >> 4));
                        byte c = (byte) ((ab << 4) | a >> 2 & 0x0f);
                        byte ad = (byte) (a << 6 | b2);
                        returnByte[k] = ac;
                        returnByte[k+1] = c;
                        returnByte[k+2] = ad;
                    }
                    k += 3;
                    //继续循环
                    j++;
                }
            }

        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(returnByte);
        PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        // PKCS#1 v1.5 padding accepts at most the modulus length in bytes minus 11. Longer content
        // makes doFinal throw IllegalBlockSizeException.
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pk);
        // content.getBytes() uses the platform default charset, so the bytes encrypted depend on
        // that setting.
        final byte[] contentBtyes = cipher.doFinal(content.getBytes());

        int oLen = contentBtyes.length;
        //注：这里开始对输出的内容格式化（Base64编码）
        int len0=oLen* 8%24;
        int lis =(oLen* 8)/24;
        byte[] codeBytes =new byte[len0==0?lis*4:(lis+1)*4];
        int j;
        for(j=0,i=0; i<lis;i++,j+=4)
        {
            byte b1 = contentBtyes[(i * 3)];
            byte b3 = contentBtyes[(i * 3) + 1];
            byte b03 =contentBtyes[(i * 3) + 2];

            byte c = (byte)(b3 & 0x0f);
            byte c4 = (byte)(b1 & 0x03);
            byte last6 = (byte)(b03 & 0x3f);

            //负数右移后清除符号扩展的高位
            int k=1<<6;
            // k | k - 1 is 127, so the test is true only for negative bytes. Example: 0xF4 (-12)
            // >> 2 is -3, and -3 ^ 0xc0 cast to byte is 61, the same as 244 / 4.
            if((b1 & ~(k | k - 1)) != 0)
            {
                b1 = (byte)(b1 >> 2 ^ 0xc0);
            }
            else
            {
                b1 = (byte)(b1 >> 2);
            }
            k=1<<6;
            // Same test for a shift by 4: the mask 0xf0 leaves the top 4 bits as 0–15. The shift
            // by 6 below uses 0xfc and leaves 0–3.
            if((b3 & ~(k | k - 1)) != 0)
            {
                b3 = (byte)(b3 >> 4 ^ 0xf0);
            }
            else
            {
                b3 = (byte)(b3 >> 4);
            }
            k=1<<6;
            if((b03 & ~(k | k - 1)) != 0)
            {
                b03 = (byte)(b03 >> 6 ^ 0xfc);
            }
            else
            {
                b03 = (byte)(b03 >> 6);
            }
            codeBytes[j] = encodeTable[b1];
            // b3 now holds the second byte's top 4 bits and c4 the first byte's low 2, which
            // together make the second 6-bit value. c and b03 likewise make the third.
            codeBytes[j + 1] = encodeTable[b3 | c4 << 4];
            codeBytes[j + 2] = encodeTable[b03 | c << 2];
            codeBytes[j + 3] = encodeTable[last6];
        }
        // One leftover byte gives two characters, the second padded with four zero bits, followed
        // by two '=' (61).
        if(len0==8) {
            int k = 0;
            byte abc = contentBtyes[(i * 3)];
            byte m4 = (byte) (abc&0x03);
            k = 1 << 6;

            //负数右移后清除符号扩展的高位
            if ((abc & ~(k | k - 1)) != 0) {
                abc = (byte) (abc >> 2 ^ 0xc0);
            } else {
                abc = (byte) (abc >> 2);
            }
            //最后输出
            codeBytes[j] = encodeTable[abc];
            j++;
            codeBytes[j] = encodeTable[m4 << 4];
            j++;
            codeBytes[j] = 61;
            j++;
            codeBytes[j] = 61;
        }
        else if(len0==16)
        {
            // Two leftover bytes give three characters, the last padded with two zero bits,
            // followed by one '='.
            int k=0;
            byte abc = contentBtyes[(i * 3)];
            byte  abcd= contentBtyes[(i * 3)+1];
            byte m = (byte) (abcd&0x0f);
            byte m4 = (byte) (abc&0x03);
            k=1<<6;
            if ((abc & ~(k | k - 1)) != 0) {
                abc = (byte) (abc >> 2 ^ 0xc0);
            } else {
                abc = (byte) (abc >> 2);
            }
            k=1<<6;
            //负数右移后清除符号扩展的高位
            if ((abcd & ~(k | k - 1)) != 0) {
                abcd = (byte) (abcd >> 4 ^ 0xf0);
            } else {
                abcd = (byte) (abcd >> 4);
            }
            //最后输出
            codeBytes[j] = encodeTable[abc];
            j++;
            codeBytes[j] = encodeTable[abcd|m4<<4];
            j++;
            codeBytes[j] = encodeTable[m<<2];
            j++;
            codeBytes[j] = 61;
        }
        // Every output byte is an ASCII alphabet character or '=', so this decoding yields the
        // same text.
        return new String(codeBytes,"UTF-8");
    }
}
