package com.wdjk.jrweidlib.utils;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): the same cipher as CryptoUtils.
 */
public class EncryptUtils {

    public static String decrypt(String cipherText) {
        return CryptoUtils.decrypt(cipherText);
    }
}
