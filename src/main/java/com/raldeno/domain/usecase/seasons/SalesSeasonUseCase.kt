/*
 * Builds the season filter values for an app page. Free search, product recommendation and
 * recommendation pages always get an empty list. Other pages get filters only when the sales
 * repository reports sales available: the fixed sales season comes first, then one value per
 * configured season in the order the configuration returns them. Otherwise the list is empty.
 */
package com.raldeno.domain.usecase.seasons

import com.raldeno.common.Constants.AppPage
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.domain.usecase.SimpleUseCase

/**
 * Each default asks DIFactory for an instance and casts it with as?, so a wrong type becomes null.
 * The value is passed to checkInstance and then asserted with !!, so construction fails if the
 * factory gives nothing usable.
 */
class SalesSeasonUseCase(
    private val salesRepository: SalesRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SalesRepository::class.java) as? SalesRepository)
            .also { DIFactory.checkInstance(it, SalesRepository::class.java) }!!,
    private val configRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) : SimpleUseCase<AppPage, List<FFFilterValue>>() {

    companion object {
        /**
         * Used only on the sales-available path, always as the first entry ahead of the configured
         * seasons.
         */
        private const val SALES_SEASON_ID = 83378
    }

    override fun execute(appPage: AppPage): List<FFFilterValue> {
        // The configuration is read before the page is checked, so this lookup happens on every
        // call, including pages that return an empty list.
        val seasons = configRepository.getSeasons()

        return when (appPage) {
            AppPage.FREE_SEARCH,
            AppPage.PRODUCT_RECOMMENDATION,
            AppPage.RECOMMENDATION -> generateEmptyFilterValues()
            else -> if (salesRepository.isSalesAvailable()) {
                val filters: ArrayList<FFFilterValue> = arrayListOf()
                filters.add(FFFilterValue(SALES_SEASON_ID))

                // Each season is converted with toInt(). With seasons a and b the result is
                // SALES_SEASON_ID, a, b: three entries.
                for (season in seasons) {
                    filters.add(FFFilterValue(season.toInt()))
                }
                return filters
            } else {
                generateEmptyFilterValues()
            }
        }
    }

    // A new list is built on each call, so no two callers share one instance.
    private fun generateEmptyFilterValues(): List<FFFilterValue> {
        return arrayListOf()
    }

}
