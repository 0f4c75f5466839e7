/*
 * Hashes the text that FXSDKCore builds for its request signatures.
 */
package com.prinodor.baselibrary.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {
    /** The lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String generateMD5String(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits;
            // a digest starting 0x0f prints as "0f…", not "f…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
