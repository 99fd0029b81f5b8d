/*
 * Builds the user agent from app name, version, device model, Android release and screen density,
 * and declares an install id property on the key-value store.
 */
package com.raldeno.appkit.common

import android.os.Build
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import java.util.Locale

internal var KeyValueStore.installId: String? by KeyValueStoreDelegate()

private const val C_DEBUG = "debug"
private const val C_RC = "releasecandidate"
private const val C_RELEASE = "release"

internal fun getUserAgentString(): String {
    val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        .replace("(\r\n|\n\r|\r|\n|\t|\uFEFF)".toRegex(), "")

    val os = Build.VERSION.RELEASE

    val displayMetrics = appConfig.context.resources.displayMetrics
    val density = displayMetrics.density

    // Locale.US forces a dot as the decimal mark; a density of 2.625 prints as Scale/2.63.
    return String.format(
        Locale.US,
        "%1\$s/%2\$s (%3\$s; Android %4\$s; Scale/%5\$.2f)",
        appConfig.appName,
        appConfig.version,
        device,
        os,
        density
    )

}
