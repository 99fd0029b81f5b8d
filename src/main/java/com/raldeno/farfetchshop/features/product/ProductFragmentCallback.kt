/*
 * Serves the product page's requests and module steps through one zero-argument function chosen by
 * id, with the result cast to the caller's expected type R. Request ids return the data source's
 * streams, while module ids change the fragment's views. Id 1 depends on id 4 having stored the
 * loaded hero in dataSource.heroShoppable; without it, the hero container is hidden.
 */
package com.raldeno.farfetchshop.features.product

import android.view.View
import com.raldeno.branding.utils.gone
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel

/**
 * The requests and module updates ProductFragment registers, by [id]: 0, 2, 4, 8 and 9 are
 * requests (recommendations, outfit, hero shoppable, PDP callout, promotions), 3 and 5 their error
 * handlers, 1, 6, 11 and 12 the hero, recommendations, final sale and promotions modules.
 */
internal class ProductFragmentCallback<R>(private val fragment: ProductFragment, private val id: Int) : () -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R {
        val dataSource = fragment.dataSource
        // Ids that have no branch, such as 7 and 10, return Unit cast to R.
        return when (id) {
            0 -> dataSource.getProductRecommendations(RECOMMENDATIONS_LIMIT, fragment.getNavigationGenderArgument())
                .map(ProductRecommendationsMapper.instance)
            2 -> dataSource.getProductOutfit(fragment.getProductIdArgument())
            // As a side effect, stores the loaded hero, or null when loading failed, and passes
            // the result on unchanged.
            4 -> dataSource.loadHeroShoppable().doOnNext { dataSource.heroShoppable = it.getOrNull() }
            8 -> dataSource.requestMessage().toObservable()
            9 -> dataSource.loadContextualMessages().toObservable()
            1 -> showHero()
            3 -> fragment.recommendationsContainer.gone()
            5 -> fragment.pdpHeroContainer.gone()
            6 -> {
                fragment.setRecommendationsVisible(true)
                ProductFragment.setupRecommendationsModule(fragment)
            }
            11 -> {
                fragment.nonReturnableTag.visibility = if (dataSource.isFinalSaleEnabled) View.VISIBLE else View.GONE
            }
            12 -> fragment.setupPromotionalLabel()
            else -> Unit
        } as R
    }

    private fun showHero() {
        // With no stored hero, the container is hidden and no module update runs.
        val hero = fragment.dataSource.heroShoppable ?: return fragment.pdpHeroContainer.gone()
        SetHeroModuleConsumer(fragment).accept(HomeOperation<LoaderModuleUIModel>(HeroShoppableUIModel(hero), HomeOperation.UPDATE))
    }

    private companion object {
        const val RECOMMENDATIONS_LIMIT = 100
    }
}
