/*
 * Encrypts and decrypts strings with DES under one built-in key and carries the ciphertext as
 * Base64 text. encrypt converts the input to platform-default bytes, runs them through a DES
 * Cipher and encodes the result with Base64Codec.encode. decrypt reverses this with
 * Base64Codec.decode and the same key. Both paths return null instead of throwing when anything
 * fails.
 */
package com.bratevel.common.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES codec
 *
 */
public final class DesCipher {



    /**
     * Encryption the string
     *
     * @param inputStr
     * @return encrypted string
     */
    public static String encrypt(String inputStr) {
        String str = null;
        // 使用默认的密钥加密
        str = encryptWithKey(inputStr, "DES_KEY_PLACEHOLDER");
        return str;
    }

    /**
     * Encryption the string with arbitrary key.
     *
     * @param inputStr
     * @return encrypted string
     */
    private static String encryptWithKey(String inputStr, String key) {
        String str = null;
        // DESKeySpec reads the first eight key bytes and throws if there are fewer. getBytes uses
        // the platform default charset, as does the input conversion below.
        byte rawKeyData[] = key.getBytes();
        try {
            byte unencryptedByteData[] = inputStr.getBytes();
            // 生成随机数
            SecureRandom sr = new SecureRandom();
            // 生成DESKeySpec
            DESKeySpec dks = new DESKeySpec(rawKeyData);
            // 创建SecretKeyFactory工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 创建SecretKey对象
            SecretKey key2 = keyFactory.generateSecret(dks);
            // 创建加密对象Cipher
            Cipher cipher = Cipher.getInstance("DES");

            // The bare name "DES" leaves mode and padding to the provider's defaults.
            // decryptWithKey uses the same name, which keeps the two methods compatible.
            cipher.init(Cipher.ENCRYPT_MODE, key2, sr);

            byte encryptedData[] = cipher.doFinal(unencryptedByteData);

            // The Base64 text has a space every 60 characters; the decoding in decryptWithKey
            // skips them.
            str = Base64Codec.encode(encryptedData);
        } catch (Throwable e) {
            // Any failure, including a key shorter than eight bytes, is printed here and leaves
            // str null, so encrypt returns null.
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Decryption the string
     *
     * @param inputStr
     *            the encrypted string
     * @return decrypted string
     */
    public static String decrypt(String inputStr) {
        String originInput = null;
        // Null input is passed straight back without touching the cipher.
        if (inputStr == null) {
            return null;
        }
        // 使用默认密钥
        originInput = decryptWithKey(inputStr, "DES_KEY_PLACEHOLDER");

        return originInput;
    }

    /**
     * Decryption the string
     *
     * @param inputStr
     *            the encrypted string
     * @return decrypted string
     */
    private static String decryptWithKey(String inputStr, String key) {
        String originInput = null;
        byte[] rawKeyData = key.getBytes();
        try {
            // 解BASE64
            byte decryptedData[] = Base64Codec.decode(inputStr);
            // 生成随机数
            SecureRandom sr = new SecureRandom();
            // 生成DESKeySpec
            DESKeySpec dks = new DESKeySpec(rawKeyData);
            // 创建SecretKeyFactory工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // DESKeySpec转化成SecretKey
            SecretKey key2 = keyFactory.generateSecret(dks);

            // 创建Cipher对象
            Cipher cipher = Cipher.getInstance("DES");

            // 初始化，指定密钥
            cipher.init(Cipher.DECRYPT_MODE, key2, sr);
            // 解密
            byte[] descryptedData = cipher.doFinal(decryptedData);
            // The bytes become text in the platform default charset, matching the getBytes call in
            // encryptWithKey.
            originInput = new String(descryptedData);
        } catch (Exception e) {

            // Malformed Base64, a wrong key or bad padding all end here, and the method returns
            // null.
            e.printStackTrace();
        }

        return originInput;
    }

}
