/*
 * Builds the cells of the explore screen's exclusive section and the search queries opened from
 * them. loadExclusive starts a brand lookup, a product search with a categories facet and an
 * exclusive-sets lookup, zips their results, and lays out labelled groups in a fixed order:
 * premium sets (private clients only), then designers, then categories. Repositories and access
 * tiers are fetched from DIFactory on each use, passed to checkInstance and then force-unwrapped.
 * The tracking dispatcher receives the benefit tier from init and the departments from
 * loadExclusive.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import com.raldeno.access.constants.FFAccess
import com.raldeno.access.constants.FFPrivateClientAccess
import com.raldeno.access.repository.AccessTiers
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.constants.MEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.constants.WOMEN_PREMIUM_SELECTION_SET
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.models.exclusives.ExclusiveSet
import com.raldeno.domain.usecase.designers.GetBrandsUseCase
import com.raldeno.domain.usecase.exclusives.GetExclusiveSetsData
import com.raldeno.domain.usecase.exclusives.GetExclusiveSetsUseCase
import com.raldeno.domain.usecase.search.SearchProductsUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.explore.ExploreHelper
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.CellUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveCategoryUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveDesignerUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveLabelUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveSetsUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.exclusive.ExploreExclusiveTrackingDispatcher
import com.raldeno.farfetchshop.utils.ExclusivesUtils
import com.raldeno.mappers.search.facet.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable

class ExploreExclusivePresenter :
    BaseDataSource<FFBaseCallback, ExploreExclusiveTrackingDispatcher>() {

    /**
     * Records the user's current benefit tier on the tracking dispatcher; if the lookup yields no
     * AccessTiers and checkInstance lets it through, the !! throws a NullPointerException.
     */
    fun init() {
        val accessTiers =
            DIFactory.factoryStrategy
                .getInstanceOf(AccessTiers::class.java) as? AccessTiers
        DIFactory.checkInstance(accessTiers, AccessTiers::class.java)
        mTracking.setBenefit(accessTiers!!.benefitTier.tier)
    }

    /**
     * Narrows the base dispatcher so the exclusive-specific setters can be called; a dispatcher of
     * another type would throw ClassCastException here.
     */
    override fun getTracking(): ExploreExclusiveTrackingDispatcher =
        super.getTracking() as ExploreExclusiveTrackingDispatcher

    override fun provideTracking(): ExploreExclusiveTrackingDispatcher {
        return ExploreExclusiveTrackingDispatcher()
    }

    private val brandsUseCase = GetBrandsUseCase.create()
    private val searchProductsUseCase = SearchProductsUseCase()

    /**
     * Returns the department stored in settings, the Int that loadExclusive and
     * getDesignerSearchQuery take as their gender argument.
     */
    fun getAppGender(): Int {
        val settingsRepository =
            DIFactory.factoryStrategy
                .getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(settingsRepository, SettingsRepository::class.java)

        return settingsRepository!!.applicationDepartment
    }

    fun loadExclusive(
        gender: Int
    ): Observable<List<CellUIModel>> {
        // The gender Int becomes filter values; their raw values are also sent to tracking.
        val departments = convertIntToFilterValues(gender)
        getTracking().setDepartment(departments.map { it.value })
        // Passing true makes the brands query key the departments as "categoryId".
        val brandQuery = buildExclusiveSearchQuery(departments, true)
        // The product query asks only for exclusive items and requests the Categories facet, which
        // categoryCells later reads.
        val shopMenuOptions = mutableMapOf<String, List<FFFilterValue>>().apply {
            set(FilterConstantsDTO.Keys.EXCLUSIVE.toString(), mutableListOf(FFFilterValue(1)))
            put(FilterConstantsDTO.Keys.FACETS.toString(), mutableListOf(FFFilterValue("Categories")))
        }
        val productQuery = SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.SHOP_MENU_REGULAR,
            departments, shopMenuOptions, false
        )
        val brands = brandsUseCase.execute(brandQuery)
        val categories = searchProductsUseCase.invoke(productQuery)
        // The sets use case runs right away when loadExclusive is called, not on subscription;
        // just only wraps its finished result.
        val sets = Observable.just(GetExclusiveSetsUseCase().execute(GetExclusiveSetsData(gender)))
        // zip emits only after all three sources emit, and an error in any of them turns into an
        // empty list through onErrorReturn, so the screen gets no cells rather than a partial set.
        return Observable.zip(brands, categories, sets) { brands, categories, exclusiveSetsList ->
            val cells: MutableList<CellUIModel> = mutableListOf()
            // Premium selection sets are only shown to private clients
            if (userTier() is FFPrivateClientAccess) {
                val premiumSelectCells = premiumSelectCells(exclusiveSetsList)
                if (premiumSelectCells.isNotEmpty()) cells.addAll(premiumSelectCells)
            }
            val brandCells = brandCells(brands)
            if (brandCells.isNotEmpty()) cells.addAll(brandCells)
            val categoryCells = categoryCells(categories)
            if (categoryCells.isNotEmpty()) cells.addAll(categoryCells)
            cells.toList()
        }.onErrorReturn { mutableListOf() }
    }

    /**
     * Keeps only exclusive brands and puts a designers label at index 0; the label is added even
     * when no brand is exclusive. For example, 3 brands with 2 exclusive give 3 cells: the label
     * and 2 designers.
     */
    private fun brandCells(
        brands: List<Brand>,
    ) = brands
        .filter { it.isExclusive }
        .map { ExclusiveDesignerUIModel(it.id, it.isExclusive, it.name) }
        .toMutableList<CellUIModel>().also {
            it.add(0, ExclusiveLabelUIModel(getString(R.string.designers)))
        }

    /**
     * Turns the search facets into domain categories and matches them against the configured
     * top-level category ids; non-numeric config values are dropped by toIntOrNull, so values "12"
     * and "x" yield [12].
     */
    private fun categoryCells(
        categoriesFacet: SearchDTO,
    ): MutableList<CellUIModel> {
        val categoriesDomain = categoriesFacet.facets.toDomain()
        val configRepo =
            DIFactory.factoryStrategy
                .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(configRepo, ConfigurationRepository::class.java)
        return ExclusivesUtils.mapExclusiveCategories(
            categoriesDomain,
            configRepo!!.getTopLevelCategories().values.mapNotNull { it.toIntOrNull() },
            getString(R.string.shop_menu_view_all)
        )
            .map { ExclusiveCategoryUIModel(it.second, it.first) }
            .toMutableList<CellUIModel>().also {
                it.add(0, ExclusiveLabelUIModel(getString(R.string.categories)))
            }
    }

    /**
     * Produces one label followed by one cell per set, so a non-empty list is always returned.
     */
    private fun premiumSelectCells(
        sets: List<ExclusiveSet>,
    ) = mutableListOf<CellUIModel>().also {
        it.add(ExclusiveLabelUIModel(getString(R.string.exclusive_sets)))
        it.addAll(
            sets.map {
                ExclusiveSetsUIModel(
                    it.id,
                    when (it.id) {
                        MEN_PREMIUM_SELECTION_SET -> getString(R.string.premium_selection)
                        WOMEN_PREMIUM_SELECTION_SET -> getString(R.string.premium_selection)
                        else -> ""
                    }
                )
            }
        )
    }

    /**
     * Returns the current benefit tier, which loadExclusive tests against FFPrivateClientAccess to
     * decide whether premium sets are shown.
     */
    private fun userTier(): FFAccess {
        val accessTiers =
            DIFactory.factoryStrategy
                .getInstanceOf(AccessTiers::class.java) as? AccessTiers
        DIFactory.checkInstance(accessTiers, AccessTiers::class.java)
        return accessTiers!!.benefitTier
    }

    private fun buildExclusiveSearchQuery(
        ids: List<FFFilterValue>,
        add: Boolean,
    ): FFSearchQuery {
        // The brands lookup keys departments as "categoryId", product searches use the categories filter key
        val key = if (add) "categoryId" else FilterConstantsDTO.Keys.CATEGORIES.toString()
        val shopMenuOptions = mutableMapOf<String, List<FFFilterValue>>().apply {
            set(FilterConstantsDTO.Keys.EXCLUSIVE.toString(), mutableListOf(FFFilterValue(1)))
            put(key, ids.toMutableList())
        }
        // Departments are passed as null, so the ids reach the query only through the options map
        // under the chosen key.
        return SearchQueryHelper.buildProductNewSearchQuery(
            Constants.AppPage.DESIGNERS,
            null,
            shopMenuOptions,
            false
        )
    }

    /**
     * Converts the gender to departments through the configuration, builds an exclusive query
     * keyed on categories, then lets ExploreHelper add the brand and exclusivity.
     */
    fun getDesignerSearchQuery(
        genderDepartment: Int, brandId: Int, isExclusive: Boolean,
    ): FFSearchQuery {
        val configRepo =
            DIFactory.factoryStrategy
                .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(configRepo, ConfigurationRepository::class.java)
        val departments = convertIntToFilterValues(genderDepartment)
        val productQuery = buildExclusiveSearchQuery(
            configRepo!!.convertGenderToDepartments(departments).toMutableList(),
            false
        )
        return ExploreHelper.createDesignerSearchQuery(brandId, isExclusive, productQuery)
    }

    /**
     * Builds a fresh query holding only the SETS filter; the id is sent as a string, and the label
     * is the premium selection text for every set id.
     */
    fun getPremiumSearchQuery(exclusiveSetsId: Int): FFSearchQuery =
        FFSearchQuery().apply {
            addFilterValue(
                FilterConstantsDTO.Keys.SETS,
                FFFilterValue(exclusiveSetsId.toString(), false, getString(R.string.premium_selection))
            )
        }
}
