/*
 * Maps a tapped home module (title, call-to-action, content reference and badge count) to an
 * OpenModuleAction wrapped in an Observable. A non-blank CTA URL takes priority. Otherwise the
 * reference type picks the destination. Listing types get a search query from buildSearchQuery.
 * The favourite-designer type first reads the user's stored designer ids through
 * getFavouriteDesigners and then builds its query from them. Most branches emit one action at
 * once, while the favourite-designer branch emits once per preferences emission.
 */
package com.raldeno.domain.usecase.module

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.models.module.OpenModuleAction
import com.raldeno.domainmodels.content.Reference
import io.reactivex.rxjava3.core.Observable

/**
 * Each repository is looked up in DIFactory when not passed in. The as? cast followed by !! makes
 * construction fail if the lookup does not yield an instance of that type.
 */
@UseCaseComponent
class OpenModuleUseCase(private val preferencesRepository: PreferencesRepository = (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
                                .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
                        private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
                                .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
                        private val configurationRepository: ConfigurationRepository = (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
                                .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
                        private val settingsRepository: SettingsRepository = (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
                                .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!) {

    operator fun invoke(title: String, cta: CtaDTO?, reference: Reference?,
                        badge: Int?): Observable<OpenModuleAction> {

        // The let block returns from invoke, so the run branch is reached only when the CTA or its
        // url is null or blank. A usable URL wins even when a reference is also present.
        cta?.url?.takeIf { it.isNotBlank() }?.let { url ->
            return Observable.just(OpenModuleAction.OpenAppLink(url))
        } ?: run {
            // With no CTA link and no reference, there is nothing to open.
            if (reference == null) {
                return Observable.just(OpenModuleAction.None)
            }

            when (reference.type) {
                Reference.ReferenceType.FAVOURITE_DESIGNER -> {
                    // The user id is read when invoke is called, before anyone subscribes to the
                    // returned Observable.
                    val userID = userRepository.requireUser().id

                    // The same brand ids filter the search and are handed to the action, so both
                    // describe the same designers.
                    return getFavouriteDesigners(userID)
                            .map { brandIds ->
                                val searchQuery = buildSearchQuery(reference, brandIds, badge)
                                OpenModuleAction.OpenFavouriteDesigners(title, searchQuery, brandIds)
                            }
                }
                Reference.ReferenceType.CATEGORIES, Reference.ReferenceType.BRAND,
                Reference.ReferenceType.PROMOTION, Reference.ReferenceType.SET,
                Reference.ReferenceType.RECOMMENDED_CATEGORY,
                Reference.ReferenceType.RECOMMENDED_DESIGNER,
                Reference.ReferenceType.BOUTIQUE,
                Reference.ReferenceType.EXCLUSIVE_DESIGNER,
                Reference.ReferenceType.MULTI_EXCLUSIVE_DESIGNERS -> {
                    // The reference's own id becomes the single designer-id entry for every one of
                    // these types. The page, filters and reference itself then shape the query.
                    val searchQuery = buildSearchQuery(reference, mutableListOf(reference.id ?: ""), badge)
                    return Observable.just(OpenModuleAction.OpenPLP(title, searchQuery))
                }
                Reference.ReferenceType.RECENTLY_VIEWED -> {
                    return Observable.just(OpenModuleAction.OpenRecentlyViewed(title))
                }
                Reference.ReferenceType.RECOMMENDATION -> {
                    // The reference id is used as the recommendation key here. RECOMMENDED_FOR_YOU
                    // below passes a fixed key instead.
                    return Observable.just(OpenModuleAction.OpenRecommended(title, reference.id ?: ""))
                }
                Reference.ReferenceType.IN_YOUR_WISHLIST -> {
                    return Observable.just(OpenModuleAction.OpenWishList)
                }
                Reference.ReferenceType.RECOMMENDED_FOR_YOU -> {
                    return Observable.just(OpenModuleAction.OpenRecommended(title, "appandroid_home_recsmodule_a"))
                }
                Reference.ReferenceType.YOUR_WEEKLY_EDIT -> {
                    return Observable.just(OpenModuleAction.OpenWeeklyEdit(title))
                }
                else -> {
                    // Every reference type not listed above yields None.
                    return Observable.just(OpenModuleAction.None)
                }
            }
        }
    }

    // Favourite designer ids stored for the department currently selected in the app
    private fun getFavouriteDesigners(userId: Long): Observable<List<String>> {
        return preferencesRepository.getUserPreferences(userId)
                .map {
                    // The department is compared inside map, so each preferences emission uses the
                    // department selected at that moment. Any department other than the women
                    // category id, including an unset one, reads the men key.
                    val designerPrefKey = if (settingsRepository.applicationDepartment == configurationRepository.getWomenCategoryId()) "UserPreferences/PreferencesByGender/Women/FavouriteDesigners" else "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
                    // A missing key or a null value gives an empty list rather than an error.
                    @Suppress("UNCHECKED_CAST")
                    (it.getUserPreferences()[designerPrefKey] as Set<String>?)?.toList()
                            ?: emptyList()
                }
    }

    // Picks RECOMMENDATION as the page for the two recommended types and HOME for all others. It
    // then passes the badge-derived filters and the designer ids to SearchQueryHelper.
    private fun buildSearchQuery(reference: Reference, designerIds: List<String>?, numThings: Int?): FFSearchQuery {
        val page = when (reference.type) {
            Reference.ReferenceType.RECOMMENDED_DESIGNER,
            Reference.ReferenceType.RECOMMENDED_CATEGORY -> Constants.AppPage.RECOMMENDATION
            else -> Constants.AppPage.HOME
        }
        // A null badge skips the conversion and passes null filters along.
        val filters = numThings?.convertIntToFilterValues()
        // A null designer list is replaced with an empty one, so the helper never receives null
        // ids.
        return SearchQueryHelper.buildHomeFilters(page, filters, designerIds
                ?: arrayListOf(), reference)
    }

}
