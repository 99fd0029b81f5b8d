/*
 * Holds no navigation actions, just an empty companion and a private constructor.
 */
package com.raldeno.productslice.fragments

class SizeGuideFragmentDirections private constructor() {
    companion object
}
