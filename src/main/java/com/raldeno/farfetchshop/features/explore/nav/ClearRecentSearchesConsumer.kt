/*
 * On any RxResult, whatever it holds, removes the recent-searches view from the fragment's body
 * container; the fragment's views must already be bound.
 */
package com.raldeno.farfetchshop.features.explore.nav

import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.functions.Consumer

internal class ClearRecentSearchesConsumer(private val fragment: ExploreNavFragment) : Consumer<RxResult<*>> {

    override fun accept(it: RxResult<*>) {
        fragment.exploreBodyContainer.removeView(fragment.recentSearchLayoutView)
    }
}
