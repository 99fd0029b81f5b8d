package com.raldeno.farfetchshop.features.listing

/**
 * Subscription callback, for errors or loading changes, that the caller leaves unhandled; [id]
 * tells the call sites apart.
 */
class ActionConsumer(val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
