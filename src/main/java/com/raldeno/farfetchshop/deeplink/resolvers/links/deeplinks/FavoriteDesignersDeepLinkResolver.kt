/*
 * Turns a favourite-designers listing link into navigation to a product listing. resolve picks a
 * department from the path, takes the title query parameter, and builds a search query whose brand
 * and sort filters come from that gender's cached favourite-designer preferences. Whether to
 * navigate at all is decided separately by the user's favourite brands list for the mapped
 * department. The result comes back as an already completed Single.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.FavoriteDesignersNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.NoNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import io.reactivex.rxjava3.core.Single

/**
 * Query parameter whose value, when present, becomes the navigation title.
 */
private const val TRACKING_PARAMETER_MODEL_NAME = "title"
/**
 * Cache key used when the department is the women category; every other department uses the men
 * key.
 */
private const val FAVORITE_BRANDS_WOMEN = "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
private const val FAVORITE_BRANDS_MEN = "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"

/**
 * A missing or wrongly typed DI instance becomes null through the safe cast and makes !! throw, so
 * construction fails rather than resolve.
 */
internal class FavoriteDesignersDeepLinkResolver(
    private val configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy
        .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
        .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val preferencesRepository: PreferencesRepository = (DIFactory.factoryStrategy
        .getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
        .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy
        .getInstanceOf(UserRepository::class.java) as? UserRepository)
        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
) : NavigationResolver {

    // The redirect flag plays no part in matching.
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(Regex("(/deeplink)?/listing/favoritedesigners"))
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // Dropping the deeplink segment lets both path forms share the same indexes; a missing
        // second segment leaves defaultDepartment in place.
        val uriPathSegments = uri.pathSegments.filter { it != "deeplink" }
        val departmentFromUrl = uriPathSegments.getOrNull(1)
        val departmentId = departmentFromUrl?.let {
            AppLinksHelper.getDepartmentFromLinkValue(
                uriPathSegments[1],
                defaultDepartment,
                configurationRepository
            )
        } ?: defaultDepartment
        val appLinkingModel = FFAppLinkingModel().apply {
            uri.getQueryParameter(TRACKING_PARAMETER_MODEL_NAME)?.let {
                title = it
            }
        }

        val filterMap = mutableMapOf<String, MutableList<FFFilterValue>>()

        (if (departmentId == configurationRepository.getWomenCategoryId()) {
            // Kids and unknown ids fall to the men preferences here, while the mapping below sends
            // unknown ids to WOMEN.
            FAVORITE_BRANDS_WOMEN
        } else {
            FAVORITE_BRANDS_MEN
        }).also { cacheKey ->
            preferencesRepository.getCachedPreference(cacheKey).takeIf {
                // An empty cache adds no filters, so the query then carries only the department.
                it.isNotEmpty()
            }?.let { favoriteCategories ->
                filterMap[FilterConstantsDTO.Keys.BRANDS.toString()] = favoriteCategories.map {
                    FFFilterValue(it)
                }.toMutableList()
                // Upload-date sorting is set only together with brand filters, never on its own.
                filterMap[FilterConstantsDTO.Keys.SORT.toString()] = mutableListOf(
                    FFFilterValue(SortConstantsDTO.Keys.UPLOADED_DATE.toString())
                )
            }
        }
        val searchQuery = AppLinksHelper.fetchProductSearchQuery(
            listOf(departmentId),
            filterMap,
        )
        val selectedDepartment = with(configurationRepository) {
            when (departmentId) {
                getWomenCategoryId() -> Constants.Department.WOMEN
                getMenCategoryId() -> Constants.Department.MEN
                getKidsCategoryId() -> Constants.Department.KIDS
                else -> Constants.Department.WOMEN
            }
        }

        val currentFavoriteBrands =
            userRepository.getFavouriteBrandsList(selectedDepartment)

        // This check uses the user repository's list, not the cached preferences behind the
        // filter, so a built query is dropped when the list is empty.
        return if (currentFavoriteBrands.isEmpty()) {
            Single.just(NoNavigation())
        } else {
            // A missing activation code is sent as an empty string.
            Single.just(
                FavoriteDesignersNavigation(
                    title = appLinkingModel.title,
                    searchQuery = searchQuery,
                    activationCode = appLinkingModel.activationCode ?: "",
                    trackingData = NavigationTrackingData(
                        originalUrl = uri.toString(),
                        source = source
                    )
                )
            )
        }
    }
}
