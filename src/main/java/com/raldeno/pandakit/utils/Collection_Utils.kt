package com.raldeno.pandakit.utils

/** Adds [element] unless it is null. */
fun <T : Any> MutableCollection<in T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}
