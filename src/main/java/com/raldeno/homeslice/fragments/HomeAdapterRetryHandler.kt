/*
 * Exposes the paged adapter's retry as a no-argument callback, for places that accept a plain
 * function.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.adapters.HomePagedListAdapter

class HomeAdapterRetryHandler(private val adapter: HomePagedListAdapter<*>) : () -> Unit {
    fun onRetry() {
        adapter.retry()
    }

    override operator fun invoke() {
        onRetry()
    }
}
