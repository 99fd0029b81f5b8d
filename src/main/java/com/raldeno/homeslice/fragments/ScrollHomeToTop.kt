package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.databinding.FragmentHomeBinding

/** Scrolls the list to top or resets the scroll position. */
internal fun scrollHomeToTop(fragment: HomeFragment, binding: FragmentHomeBinding) {
    // When already at the top, scrolls rlHomeList. Otherwise calls resetScrollPosition instead.
    if (fragment.isAtTop()) {
        binding.rlHomeList.scrollToTop(true, true, false)
    } else {
        fragment.resetScrollPosition()
    }
}
