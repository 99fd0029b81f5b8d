/*
 * Wraps an EventVH as a callable that hands the RecyclerView to the holder's onEventListReady
 * action.
 */
package com.raldeno.loyaltyslice.adapters

import androidx.recyclerview.widget.RecyclerView

internal class EventVHBindAction(val vh: EventVH, val view: RecyclerView) : () -> Unit {
    override operator fun invoke() {
        vh.actions.onEventListReady(view)
    }
}
