package com.raldeno.appkit.ui.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import com.raldeno.appkit.logger.Logger

const val DEFAULT_RESULT_KEY = "RESULT"

/** Observers whose page lost its view while another page was on top. */
private val coveredEntries = mutableSetOf<String>()

/**
 * Delivers what a later page passes to [sendData] under [key] once this page is back on top;
 * [onCancelled] runs when it comes back without a result.
 */
fun <T> Fragment.setupBackStackEntryObserver(
    onResult: (T?) -> Unit,
    key: String = DEFAULT_RESULT_KEY,
    onCancelled: (() -> Unit)? = null
) {
    val controller = findNavController()
    val entry = controller.currentBackStackEntry ?: return
    val tag = "${entry.id}/$key"
    var wasCovered = coveredEntries.remove(tag)
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> wasCovered = controller.currentBackStackEntry != entry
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
        if (event == Lifecycle.Event.ON_DESTROY) {
            entry.lifecycle.removeObserver(observer)
            if (wasCovered) coveredEntries.add(tag)
        }
    })
}

/** Hands [data] under [key] to the page [dstId], or to the previous page when it is null. */
fun <T> Fragment.sendData(data: T, @IdRes dstId: Int? = null, key: String = DEFAULT_RESULT_KEY) {
    val controller = findNavController()
    // A [dstId] that is not on the back stack gets nothing, rather than the previous page.
    val entry = if (dstId == null) controller.previousBackStackEntry
    else runCatching { controller.getBackStackEntry(dstId) }
        .onFailure { Logger.error("No page $dstId to send data to", it) }
        .getOrNull()
    entry?.savedStateHandle?.set(key, data)
}
