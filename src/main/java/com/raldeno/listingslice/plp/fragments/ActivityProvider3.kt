/*
 * Exposes a fragment's host activity as a lambda, looked up fresh on each call rather than cached.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class ActivityProvider3(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
