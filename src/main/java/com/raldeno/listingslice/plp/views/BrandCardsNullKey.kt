/*
 * Function object that ignores its argument and always returns null.
 */
package com.raldeno.listingslice.plp.views

object BrandCardsNullKey : (Any) -> Nothing? {
    override fun invoke(it: Any): Nothing? = null
}
