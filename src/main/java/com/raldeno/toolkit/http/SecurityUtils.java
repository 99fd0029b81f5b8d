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
}
