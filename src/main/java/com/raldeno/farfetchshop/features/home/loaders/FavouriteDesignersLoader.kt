/*
 * Builds a home module from the brands a signed-in user saved as favourite designers. loadUnit
 * reads the current user, fetches that user's preferences and takes the brand set stored under the
 * women or men key from getDesignerKey. searchProducts then queries those brands' products in the
 * module's category and passes them through the base class's quantity check. Every path changes
 * the passed module's state, and on success its children and title, then emits one HomeOperation
 * carrying it with a code of 0, 1 or 2. Failures never reach the subscriber as errors, since
 * onErrorReturn turns them into an ERROR operation.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import io.reactivex.rxjava3.core.Observable

class FavouriteDesignersLoader constructor(
    priceDisplayContext: PriceDisplayContext,
    private val title: String = "",
    private val userRepository: UserRepository,
    private val preferencesRepository: PreferencesRepository,
    private val codeGuardsService : CodeGuardsService,
    categoryId: Int,
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext)
) : HomeUnitProductsLoader<LoaderModuleUIModel>("favouriteDesigners", priceDisplayContext, loadUnitProductsUseCase) {

    /**
     * Mutable override of the base property; getDesignerKey and the search query read it at call
     * time, so a change takes effect on the next load.
     */
    override var categoryId = categoryId

    /**
     * Picks the preferences path by comparing categoryId's string form with the configured women
     * top-level category; any value that does not match yields the men path.
     */
    private fun getDesignerKey() : String {
        val configurationStorageWrapper = DIFactory.getInstance(ConfigurationRepository::class.java)
        return if (categoryId.toString() == configurationStorageWrapper.getTopLevelCategory("TopCategoryIdWomen")) {
            "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
        } else {
            "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
        }
    }

    private fun searchProducts(
        module: LoaderModuleUIModel,
        brandsSet: Set<String>
    ): Observable<HomeOperation<LoaderModuleUIModel>> {
        // Filters ask for newest uploads first, images at the size closest to the home product
        // unit, and one brand value per favourite name; the fields entry is added only when the
        // beauty experience guard is on.
        val filters = mutableMapOf<String, List<FFFilterValue>>().apply {
            put(
                FilterConstantsDTO.Keys.SORT.toString(),
                mutableListOf(FFFilterValue(SortConstantsDTO.Keys.UPLOADED_DATE.toString()))
            )
            put(
                FilterConstantsDTO.Keys.IMAGES_SIZES.toString(),
                mutableListOf(
                    FFFilterValue(
                        ImagesSizesHelper.getInstance().getClosestImageSize(
                            ImagesSizesHelper.SearchQueryRequest.HOME_PRODUCT_UNIT
                        )
                    )
                )
            )
            put(
                FilterConstantsDTO.Keys.BRANDS.toString(),
                brandsSet.map {
                    FFFilterValue(it)
                }.toMutableList()
            )
            if (codeGuardsService.showBeautyExperience()) {
                put(
                    FilterConstantsDTO.Keys.FIELDS.toString(),
                    SearchQueryHelper.defaultFieldsPlus(ProductDTO.Field.categories)
                )
            }
        }
        // loadUnitProducts requests 16 products; checkCtaAndProductQuantity marks the result
        // showable only with three or more products and appends a summary CTA item to the list.
        return loadUnitProducts(
            unit = module,
            query = SearchQueryHelper.buildProductNewSearchQuery(
                Constants.AppPage.HOME,
                categoryId.convertIntToFilterValues(),
                filters
            )
        ).map { it.result }
            .compose(checkCtaAndProductQuantity(module))
            .map { productsValidation ->
                val products = productsValidation.products
                if (products.isNotEmpty() && productsValidation.shouldShow) {
                    // Replaces the children the quantity check set with the list that also carries
                    // the trailing CTA item.
                    module.children = products
                    module.title = title
                    module.state = HomeModuleState.LOADED
                    return@map HomeOperation<LoaderModuleUIModel>(module, 0)
                } else {
                    // Fewer than three products end here with code 1, the same code used for an
                    // empty favourites set.
                    module.state = HomeModuleState.ERROR
                    return@map HomeOperation<LoaderModuleUIModel>(module, 1)
                }
            }
    }

    override fun loadUnit(
        module: LoaderModuleUIModel,
        query: FFSearchQuery?
    ): Observable<HomeOperation<LoaderModuleUIModel>> {
        // Without a signed-in user no request is made; run returns straight out of loadUnit with
        // code 2.
        val currentUser = userRepository.user ?: run {
            module.state = HomeModuleState.ERROR
            return Observable.just(HomeOperation<LoaderModuleUIModel>(module, 2))
        }

        // The stored value is cast to a set of strings; a missing key gives an empty set, while a
        // value of another type throws inside map and ends in onErrorReturn.
        return preferencesRepository.getUserPreferences(currentUser.id)
            .map { it.getUserPreferences().get(getDesignerKey()) as Set<String>? ?: emptySet() }
            .flatMap { brandsSet ->
                if (brandsSet.size < 1) {
                    module.state = HomeModuleState.ERROR
                    Observable.just(HomeOperation<LoaderModuleUIModel>(module, 1))
                } else {
                    searchProducts(module, brandsSet)
                }
            }
            .onErrorReturn {
                // Any upstream error, from the preferences fetch or the product search, is logged
                // and turned into an ERROR operation with code 2, so the stream completes
                // normally.
                AppLogger.tag("FavouriteDesignersLoader").e(it, null)
                module.state = HomeModuleState.ERROR
                return@onErrorReturn HomeOperation<LoaderModuleUIModel>(module, 2)
            }
    }

    companion object
}
