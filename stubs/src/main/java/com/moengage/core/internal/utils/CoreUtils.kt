// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.utils

import android.app.ActivityManager
import android.os.Build
import java.security.MessageDigest

fun currentMillis(): Long = System.currentTimeMillis()

fun deviceManufacturer(): String = Build.MANUFACTURER ?: ""

fun getDeviceModel(): String = Build.MODEL ?: ""

/** "foreground" while this process is visible to the user, else "background". */
fun getAppState(): String {
    val info = ActivityManager.RunningAppProcessInfo()
    ActivityManager.getMyMemoryState(info)
    return if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) "foreground" else "background"
}

/** Lower-case hex SHA-256 of the UTF-8 text. */
fun String.getSha256ForString(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

/** The first entry that matches, or null. */
fun <K, V> Map<K, V>.filterFirst(predicate: (Map.Entry<K, V>) -> Boolean): Map.Entry<K, V>? =
    entries.firstOrNull(predicate)
