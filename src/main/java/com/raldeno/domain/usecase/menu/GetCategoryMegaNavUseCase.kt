/*
 * Loads the app mega navigation menu for the user's country, language and benefits, then picks out
 * the category entry whose identifier matches the query. execute builds the content request from
 * the localization, benefits and settings repositories, asks the menu repository for the menu, and
 * maps the result through a recursive depth-first search.
 */
package com.raldeno.domain.usecase.menu

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.menu.MenuRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.MegaNav
import io.reactivex.rxjava3.core.Single

// Dependencies not supplied are resolved through the DI factory
class GetCategoryMegaNavUseCase(
    private val menuRepository: MenuRepository =
        (DIFactory.factoryStrategy.getInstanceOf(MenuRepository::class.java) as? MenuRepository)
            .also { DIFactory.checkInstance(it, MenuRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val benefitsRepository: BenefitsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
            .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
) : SimpleUseCase<String, Single<CategoryMegaNav>>() {

    override fun execute(query: String): Single<CategoryMegaNav> {
        // All request fields are read when execute is called, not when the Single is subscribed. A
        // later subscription still uses the values from the time of the call.
        val coreMediaContentRequest = CoreMediaContentRequest.Builder()
            .apply {
                spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
                code = SearchContentAPI.Code.MEGANAV_APP.def
                countryCode = localizationManager.countryCode
                languageCode = localizationManager.appLanguage
                benefits = benefitsRepository.userBenefitsString
                isWorldEnvironment = settingsRepository.isCoreMediaWorldEnabled
                isPreviewEnabled = settingsRepository.isPreviewContentEnabled
            }
            .build()

        // When no entry matches, the !! throws inside map, and the Single ends with a
        // NullPointerException error instead of emitting a value.
        return menuRepository.loadMenu(coreMediaContentRequest)
            .map { megaNavItems -> getNavigationItem(query, megaNavItems)!! }
    }

    // Searches depth-first in list order, checking each category before its children, and returns
    // the first match. Entries that are not CategoryMegaNav are skipped, along with everything
    // under them.
    private fun getNavigationItem(identifier: String, navItems: List<MegaNav>): CategoryMegaNav? {
        for (nav in navItems) {
            if (nav is CategoryMegaNav) {
                if (nav.itemIdentifierId == identifier) {
                    return nav
                } else {
                    val children = nav.children
                    // Null or empty children end that branch. A null result from a subtree lets
                    // the loop go on to the next sibling.
                    if (children?.isNotEmpty() == true) {
                        val nav = getNavigationItem(identifier, children)
                        if (nav != null)
                            return nav
                    }
                }
            }
        }
        return null
    }
}
