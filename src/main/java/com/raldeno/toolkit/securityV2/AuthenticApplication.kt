/*
 * Keeps a context and application ID, and lazily computes a certificate value and a validity flag.
 * CertificateInitializer and ValidInitializer each receive this instance.
 */
package com.raldeno.toolkit.securityV2

import android.content.Context

class AuthenticApplication constructor(internal val context: Context, internal val applicationId :String) {

    var detectedCertificate: String? = null
        /**
         * Any code can read this value, but only code in this module can set it.
         */
        internal set

    internal val lazyCertificate: Lazy<String?> =
        lazy(CertificateInitializer(this))


    /**
     * Runs once on the first read of valid, and every later read returns the cached result.
     */
    private val lazyValid: Lazy<Boolean> =
        lazy(ValidInitializer(this))

    val valid : Boolean
      get()  = lazyValid.value


    companion object {
        @Deprecated("Not needed anymore") const val SHA256_KEY = "SHA256"

        @Deprecated("Not needed anymore") const val SHA256_OFFICIAL =
            "66:1D:71:DB:FA:A9:C1:A3:4C:0B:74:74:8C:5F:0F:D5:48:34:F4:A6:6C:40:BC:8E:D1:67:5C:50:DA:F2:E9:B4"

        @Deprecated("Not needed anymore") const val SEPARATOR = ":"

        @Deprecated("Not needed anymore") const val ZERO_VALUE = "0"

        @Deprecated("Not needed anymore") const val NEGATIVE_ONE_BYTE = 0xFF
    }


}
