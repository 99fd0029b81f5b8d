package com.raldeno.homeslice.views.concierge

import com.google.accompanist.pager.PagerState

/** Reads the pager's current page, for snapshotFlow. */
class SpotLightCurrentPage(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
