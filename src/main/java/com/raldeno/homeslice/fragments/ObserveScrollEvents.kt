package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

/** Scrolls the list to the top on each scroll event. */
internal suspend fun observeScrollEvents(fragment: HomeFragment, binding: FragmentHomeBinding) =
    fragment.homeViewModel.eventFlow.collectLatest {
        // collectLatest cancels a still-running handler when a newer event arrives.
        scrollHomeToTop(fragment, binding)
    }
