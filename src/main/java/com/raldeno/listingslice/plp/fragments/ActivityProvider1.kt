/*
 * Wraps a fragment as a function returning its host activity; requireActivity throws while the
 * fragment is detached.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class ActivityProvider1(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
