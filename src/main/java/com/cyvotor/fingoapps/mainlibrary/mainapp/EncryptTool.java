/*
 * Wraps AESCrypt with a fixed password to turn strings into encrypted text and back. Each result
 * is stored in a static field shared by all callers and then returned.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class EncryptTool {


    private static String encrypt;
    private static String decrypted;


    /**
     * On GeneralSecurityException the field keeps its old value, so the result of the previous
     * successful call, or null before any call, is returned.
     */
    public static String encrypt(String data) {
        try {
            encrypt = AESCrypt.encrypt("PASSWORD_PLACEHOLDER", data);
        } catch (GeneralSecurityException e) {
        }
        return encrypt;
    }

    /**
     * Returns null on GeneralSecurityException; callers that call contains or split on the result
     * need a non-null value.
     */
    public static String decrypt(String encryptData) {

        try {
            decrypted = AESCrypt.decrypt("PASSWORD_PLACEHOLDER", encryptData);
        } catch (GeneralSecurityException e) {
            decrypted = null;
        }

        return decrypted;
    }
}
