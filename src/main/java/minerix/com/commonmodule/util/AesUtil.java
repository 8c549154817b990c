/*
 * AES-CBC encryption with manual zero padding. encrypt pads the plaintext, key and IV with zero
 * bytes up to a multiple of the 16-byte block, encrypts, and returns Base64 text. decrypt decodes
 * the Base64, decrypts and trims the result. Both catch every exception and print it; encrypt then
 * returns null and decrypt an empty string.
 */
package minerix.com.commonmodule.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * 加密函数，使用NoPadding模式，需要对明文手动补零填充到块大小的整数倍
     */
    public static String encrypt(String srcStr, String key, String iv) {
        String resultStr = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            // Bytes come from the platform default charset, so the same charset must be in effect
            // when decrypting.
            byte[] plainBytes = srcStr.getBytes();
            int plantTextSize = plainBytes.length;
            // Example: 20 plaintext bytes give 20 % 16 = 4, so the size becomes 20 + (16 - 4) =
            // 32, and the 12 extra bytes stay zero.
            if (plantTextSize % blockSize != 0) {
                plantTextSize = plantTextSize + (blockSize - (plantTextSize % blockSize));
            }
            byte[] plainText = new byte[plantTextSize];
            System.arraycopy(plainBytes, 0, plainText, 0, plainBytes.length);

            // The key is zero-padded the same way, so a 10-byte key becomes 16 bytes and a 20-byte
            // key becomes 32 bytes, which picks the AES key size by length.
            SecretKeySpec keySpec = new SecretKeySpec(padBytes(key, blockSize), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(padBytes(iv, blockSize));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plainText);
            return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static String encrypt(String srcStr, String key) {
        // Uses the key string as the IV as well.
        return encrypt(srcStr, key, key);
    }


    /**
     * 解密函数
     */
    public static String decrypt(String encryptStr, String key, String iv) {
        String resultStr = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = encryptStr.getBytes();
            byte[] keyBytes = padBytes(key, blockSize);
            byte[] ivBytes = padBytes(iv, blockSize);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // The input is Base64 text, decoded before decryption.
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(dataBytes, Base64.DEFAULT));
            // trim removes the zero padding bytes added by encrypt, because they count as
            // characters at or below a space; leading or trailing whitespace in the original text
            // is removed as well.
            return new String(decryptedBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * Returns a zero-filled copy rounded up to the next multiple of blockSize; a length that is
     * already a multiple is kept as is.
     */
    public static byte[] padBytes(String key, int blockSize) {
        byte[] keyBytes = key.getBytes();
        int keySize = keyBytes.length;
        if (keySize % blockSize != 0) {
            keySize = keySize + (blockSize - keySize % blockSize);
        }
        byte[] newKeyBytes = new byte[keySize];
        System.arraycopy(keyBytes, 0, newKeyBytes, 0, keyBytes.length);
        return newKeyBytes;
    }

}
