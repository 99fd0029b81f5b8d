/*
 * Computes the SHA-256 fingerprint of the app's first signing certificate and stores the result on
 * the application, null included, each time it runs.
 */
package com.raldeno.toolkit.securityV2

import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/** Reads the SHA-256 fingerprint ("AB:CD:...") of the certificate the app is signed with; null when unreadable. */
internal class CertificateInitializer(private val application: AuthenticApplication) : () -> String? {
    @Suppress("DEPRECATION")
    override fun invoke(): String? = runCatching {
        val packageManager = application.context.packageManager
        val packageName = application.context.packageName
        // From Android P signers come from signingInfo, earlier from signatures; either may be
        // null, which gives a null fingerprint.
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        }
        // Only the first signer is hashed; masking with 0xFF makes a negative byte print as two
        // digits, so -1 gives FF rather than FFFFFFFF.
        signatures?.firstOrNull()?.let { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
        }
    }.getOrNull().also { application.detectedCertificate = it }
}
