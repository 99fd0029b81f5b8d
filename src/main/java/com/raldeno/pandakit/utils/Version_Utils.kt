package com.raldeno.pandakit.utils

/**
 * True when [version] is newer than this one, comparing dot-separated numbers: "6.48.1" is
 * upgraded by "6.49" but not by "6.48.1" or "".
 */
fun String.isVersionUpgraded(version: String): Boolean {
    val current = split(".").map { it.trim().toIntOrNull() ?: 0 }
    val target = version.split(".").map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(current.size, target.size)) {
        val diff = target.getOrElse(i) { 0 } - current.getOrElse(i) { 0 }
        if (diff != 0) return diff > 0
    }
    return false
}
