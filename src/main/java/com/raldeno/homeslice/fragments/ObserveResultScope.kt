/*
 * Starts two collectors in the given scope that keep the home header in step with the view model.
 * One hands each header theme to a HeaderThemeCollector. The other shows or hides the header
 * according to whether a vibe image URL is present, and loads a non-null URL into three views.
 */
package com.raldeno.homeslice.fragments

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.raldeno.homeslice.views.HeaderVibeTransformation
import com.raldeno.homeslice.views.HeroVibeTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun HomeFragment.observeResultScope(scope: CoroutineScope) {
    // Each flow is collected in its own coroutine, so a suspended collect on one flow does not
    // hold up the other.
    scope.launch {
        homeViewModel.headerTheme
            .collect(HeaderThemeCollector(this@observeResultScope))
    }
    scope.launch {
        homeViewModel.headerVibeImage.collect { url ->
            updateHeaderVisibility(url != null)
            // A null URL only hides the header and starts no image loads.
            if (url != null) {
                Glide.with(requireContext())
                    .asBitmap()
                    .load(url)
                    .transform(HeaderVibeTransformation())
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(binding.ivTitleBar)
                // Uses the same URL and transformation type as the title bar, but also passes the
                // view model's searchBarVibeOffset.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(url)
                    .transform(HeaderVibeTransformation(homeViewModel.searchBarVibeOffset))
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(binding.ivSearchBar)
                // The hero background uses HeroVibeTransformation instead of the header
                // transformation.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(url)
                    .transform(HeroVibeTransformation())
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(binding.ivHeroBg)
            }
        }
    }
}
