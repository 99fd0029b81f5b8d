package com.raldeno.ui.layoutmanagers.spannedgrid.size

import android.util.SparseArray

/**
 * An API so the layout manager can calculate the placement an item
 * should take.
 *
 *  @param enableCaching - Marks whether caching is enabled for the result of calling
 *  [lookupFunction] on specific index. If enabled, preference must be given to any
 *  changes on the dataSource that can affect the calculation of the span size.
 *  @param lookupFunction - Invoked anytime a new item is set as a view.
 */
class SpanSizeLookup constructor(
    private val enableCaching: Boolean = false,
    private val lookupFunction: (adapterIndex: Int) -> SpanSize,
) {
    /**
     * Keyed by adapter position, so entries go stale when items are inserted, removed or moved,
     * until invalidateCache is called.
     */
    private val cache: SparseArray<SpanSize> = SparseArray()

    /**
     *  Asks for the size of the item view in the adapter's index.
     *  Will use the cache if [enableCaching] is set to true.
     *  Preference must be given to any dataSource changes that would alter the [SpanSize] output.
     */
    fun getSpanSize(position: Int): SpanSize {
        if (enableCaching.not()) return lookupFunction(position)

        val cachedSize = cache[position]
        // lookupFunction never returns null, so null here always means this position has not been
        // looked up yet.
        return if (cachedSize != null) {
            cachedSize
        } else {
            val newSize = lookupFunction(position)
            cache.put(position, newSize)
            newSize
        }
    }

    /** Clears SpanSize lookup cache. Invoke this anytime the dataSource contents can alter the output of [getSpanSize]. */
    fun invalidateCache() = cache.clear()
}
