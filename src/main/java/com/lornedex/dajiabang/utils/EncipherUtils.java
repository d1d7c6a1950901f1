/*
 * Hashes the joined fields with MD5 and writes the 16-byte digest as 32 hex characters.
 */
package com.lornedex.dajiabang.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature.
 */
public class EncipherUtils {

    /**
     * The "sign" field of a request: the lower-case MD5 hex of action + requestTime + appType.
     */
    public static String genSign(Context context, String action, String requestTime, String appType) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // UTF-8 keeps the digest the same whatever the device's default charset; the fields
            // are joined with no separator.
            byte[] digest = md5.digest((action + requestTime + appType).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, so -1 prints as ff; %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm on Java platforms, so this surfaces only as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
