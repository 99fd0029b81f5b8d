/*
 * Hands out a fragment's host activity on demand through a plain function type, the same as
 * ActivityProvider.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class ActivityProvider2(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when this is
     * called.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
