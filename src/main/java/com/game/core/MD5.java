/*
 * Computes the MD5 digest of a string or byte array and returns it as 32 lowercase hex characters,
 * or null if the digest cannot be computed.
 */
package com.game.core;

import java.security.MessageDigest;

public class MD5 {
    public static String getMD5(String content) {
        if (content == null)
            content = "";
        // A null string hashes like an empty one; getBytes uses the platform default charset, so
        // non-ASCII text can hash differently where that charset differs.
        return getMD5(content.getBytes());
    }

    public static String getMD5(byte[] cSrc) {
        //用来将字节转换成十六进制表示的字符
        final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(cSrc);
            byte[] md = messageDigest.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) { // 遍历每个字节
                // Byte 0xAB is sign-extended to an int, but >>> 4 then & 0xf still gives 0xA and
                // byte & 0xf gives 0xB, producing "ab".
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
