package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Throws IllegalStateException from requireActivity when called before attach or after detach.
 */
internal class ActivityProvider3(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
