/*
 * Computes an MD5 digest of a string's bytes and returns it as hexadecimal text.
 */
package minerix.com.commonmodule.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5工具类
 */
public class Md5Util {

    /**
     * Prints the exception and returns null if the named algorithm is unavailable.
     */
    private static byte[] digest(byte[] input, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(input);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(String data) {
        if (data == null) {
            return null;
        }
        // Bytes come from the platform default charset, and null data gives null. The 16 digest
        // bytes become 32 hex characters.
        return com.blankj.utilcode.util.ConvertUtils.bytes2HexString(digest(data.getBytes(), "MD5"));
    }

}
