/*
 * Remembers the layout-manager state of nested lists under keys from their provider. A list's
 * state is saved when it stops scrolling and restored when it is bound again. States go into a
 * Bundle under a key that includes the type, so a horizontal and a vertical holder on one screen
 * don't overwrite each other.
 */
package com.raldeno.ui.viewholders

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

/** Keeps the scroll position of nested lists by key, across recycling and instance state. */
class RecyclerViewScrollStateHolder(savedInstanceState: Bundle?, type: Type) {

    enum class Type { HORIZONTAL, VERTICAL }

    interface NestedRecyclerViewScrollStateKeyProvider {
        fun getScrollStateKey(): String?
    }

    private val bundleKey = "scroll_states_${type.name}"
    private val scrollStates = HashMap<String, Parcelable>()
    /**
     * Weak keys let lists be collected; one listener per list is kept.
     */
    private val listeners = WeakHashMap<RecyclerView, RecyclerView.OnScrollListener>()

    init {
        savedInstanceState?.getBundle(bundleKey)?.let { bundle ->
            bundle.keySet().forEach { key ->
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key)?.let { scrollStates[key] = it }
            }
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView, keyProvider: NestedRecyclerViewScrollStateKeyProvider) {
        // Removes the listener of an earlier setup of the same list so repeated binding doesn't
        // stack listeners.
        listeners.remove(recyclerView)?.let(recyclerView::removeOnScrollListener)
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) saveScrollState(recyclerView, keyProvider)
            }
        }
        listeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
    }

    fun saveScrollState(recyclerView: RecyclerView, keyProvider: NestedRecyclerViewScrollStateKeyProvider) {
        // A null key means this list's state is not kept.
        val key = keyProvider.getScrollStateKey() ?: return
        recyclerView.layoutManager?.onSaveInstanceState()?.let { scrollStates[key] = it }
    }

    fun restoreScrollState(recyclerView: RecyclerView, keyProvider: NestedRecyclerViewScrollStateKeyProvider) {
        val layoutManager = recyclerView.layoutManager ?: return
        val state = keyProvider.getScrollStateKey()?.let(scrollStates::get)
        // Without a saved state the list goes back to the start, so a recycled list doesn't keep
        // the offset of the item it showed before.
        if (state != null) layoutManager.onRestoreInstanceState(state) else layoutManager.scrollToPosition(0)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(bundleKey, Bundle().apply { scrollStates.forEach { (key, state) -> putParcelable(key, state) } })
    }
}
