package com.raldeno.appkit.ui.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController

const val DEFAULT_RESULT_KEY = "RESULT"

/**
 * Delivers what a later page passes to [sendData] under [key] once this page is back on top;
 * [onCancelled] runs when it comes back without a result.
 */
fun <T> Fragment.setupBackStackEntryObserver(
    onResult: (T?) -> Unit,
    key: String = DEFAULT_RESULT_KEY,
    onCancelled: (() -> Unit)? = null
) {
    val entry = findNavController().currentBackStackEntry ?: return
    var wasCovered = false
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> wasCovered = true
            Lifecycle.Event.ON_RESUME -> if (wasCovered) {
                wasCovered = false
                if (entry.savedStateHandle.contains(key)) onResult(entry.savedStateHandle.remove<T>(key))
                else onCancelled?.invoke()
            }
            else -> Unit
        }
    }
    entry.lifecycle.addObserver(observer)
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(observer)
    })
}

/** Hands [data] under [key] to the page [dstId], or to the previous page when it is null. */
fun <T> Fragment.sendData(data: T, @IdRes dstId: Int? = null, key: String = DEFAULT_RESULT_KEY) {
    val controller = findNavController()
    val entry = dstId?.let { runCatching { controller.getBackStackEntry(it) }.getOrNull() }
        ?: controller.previousBackStackEntry
    entry?.savedStateHandle?.set(key, data)
}
