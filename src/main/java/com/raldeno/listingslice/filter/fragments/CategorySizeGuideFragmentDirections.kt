/*
 * Declares no navigation actions; its companion object is empty.
 */
package com.raldeno.listingslice.filter.fragments

internal class CategorySizeGuideFragmentDirections private constructor() {
    companion object
}
