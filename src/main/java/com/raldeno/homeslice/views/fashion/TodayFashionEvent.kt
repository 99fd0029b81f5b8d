package com.raldeno.homeslice.views.fashion

import com.raldeno.homeslice.models.TodayFashionStrategy

interface TodayFashionEvent {

    /**
     * Callback for a strategy click; the implementer decides what follows.
     */
    fun onStrategyClick(strategy: TodayFashionStrategy)

    /** Asks for the image of a strategy shown without one. */
    fun loadStrategy(strategy: TodayFashionStrategy)

}
