/*
 * Callback contract for handing implementers a tag string, which may be null.
 */
package com.raldeno.productslice.events

interface FashionConciergeEvents {
    fun sendTag(tag: String?)
}
