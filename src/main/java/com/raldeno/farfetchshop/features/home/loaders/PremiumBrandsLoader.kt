/*
 * Trims a premium brands module to at most three cards and three metadata entries, returning code
 * 0, or returns code 1 unchanged when it has one card or none.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel
import io.reactivex.rxjava3.core.Observable

class PremiumBrandsLoader {
    fun loadPremiumBrands(module: PremiumBrandsUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {
        module.apply {
            // For example, five cards become the first three, and the metadata list is cut
            // separately to its own first three.
            if (cards.size > 1) {
                cards = cards.take(3).toMutableList()
                cardsMetadata = cardsMetadata.take(3).toMutableList()
            } else return Observable.just(HomeOperation(this, 1))
        }
        return Observable.just(HomeOperation(module, 0))
    }
}
