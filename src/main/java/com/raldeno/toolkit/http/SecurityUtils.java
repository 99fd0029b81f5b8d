package com.raldeno.toolkit.http;

import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

/** TLS settings of the HTTP clients. */
public final class SecurityUtils {
    private SecurityUtils() {
    }

    /** Accepts TLS 1.0 to 1.2 with every cipher suite, for servers that support nothing newer. */
    public static ConnectionSpec getConnectionSpecForInteropWithObsoleteServers() {
        return new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build();
    }

    /** The value's digest with the given algorithm (e.g. "SHA-1") as lowercase hex; null if the algorithm is unavailable. */
    public static String hash(String algorithm, String value) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance(algorithm)
                    .digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
