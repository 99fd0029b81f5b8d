/*
 * Returns the same fragment on every call, wrapped as a zero-argument function.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
