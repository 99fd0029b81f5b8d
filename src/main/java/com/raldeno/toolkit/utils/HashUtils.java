package com.raldeno.toolkit.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class HashUtils {

    /**
     * Hash the lowercased string with the SHA-256 algorithm
     *
     * @param value The string to hash
     * @return The hash as lowercase hex string, or an empty string if SHA-256 is unavailable
     */
    public static String toSHA256Hash(@NotNull String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The input is lowercased first, so values differing only in case hash the same.
            // toLowerCase uses the root locale, so the result is the same on every device.
            byte[] hash = digest.digest(value.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();

            for (byte b : hash) {
                // %02x keeps leading zeros, so each byte gives two digits and the 32-byte digest
                // becomes 64 characters.
                hexString.append(String.format("%02x", b));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

}
