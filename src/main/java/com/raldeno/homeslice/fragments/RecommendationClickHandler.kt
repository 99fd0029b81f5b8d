/*
 * Forwards a recommendation click, with its page index and widget, to the home fragment's click
 * analytics. invoke lets it serve as a two-argument callback.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.pandakit.recommendation.RecommendationWidget

class RecommendationClickHandler(private val fragment: HomeFragment) : (Int, RecommendationWidget) -> Unit {
    fun onRecommendationClick(pageIndex: Int, it: RecommendationWidget) {
        fragment.analytics_clickRecommendation(pageIndex, it)
    }

    override operator fun invoke(pageIndex: Int, widget: RecommendationWidget) {
        onRecommendationClick(pageIndex, widget)
    }
}
