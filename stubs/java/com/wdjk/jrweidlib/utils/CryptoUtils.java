package com.wdjk.jrweidlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): AES/CBC with this stand-in's own
 * key, ciphertext as Base64 text. Without an iv a fixed one is used; an iv is 16 characters.
 */
public class CryptoUtils {
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "stand-in-aes-key".getBytes(StandardCharsets.UTF_8), "AES");
    private static final String DEFAULT_IV = "stand-in-aes-iv.";

    public static String encrypt(String plainText) {
        return encrypt(plainText, DEFAULT_IV);
    }

    public static String encrypt(String plainText, String iv) {
        byte[] bytes = crypt(Cipher.ENCRYPT_MODE, iv, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String decrypt(String cipherText) {
        return decrypt(cipherText, DEFAULT_IV);
    }

    public static String decrypt(String cipherText, String iv) {
        byte[] bytes = crypt(Cipher.DECRYPT_MODE, iv, Base64.getDecoder().decode(cipherText.trim()));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, String iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, KEY, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
