/*
 * Serves as the categories screen's data source. loadMenu builds a content request from the stored
 * country, language, user benefits and content settings, loads the mega-nav menu through the menu
 * repository, and runs entry validation before emitting the list. It also converts between the
 * stored application department and a tab index, and forwards screen events to the category menu
 * tracking dispatcher. Every tracking call goes through the nullable tracking reference, so each
 * one is skipped when it is null.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.menu.MenuRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.DepartmentType
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.helpers.MenuEntryValidationHelper
import com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu.CategoryMenuTrackingDispatcher
import io.reactivex.rxjava3.core.Observable

class CategoriesTopLevelPresenter : BaseDataSource<FFBaseCallback, CategoryMenuTrackingDispatcher>() {
    /**
     * Computed once at construction from the stored department. After that, callers overwrite it
     * directly, so later department changes are not picked up here.
     */
    var tabPosition = getTabFromDepartment()

    override fun provideTracking(): CategoryMenuTrackingDispatcher {
        return CategoryMenuTrackingDispatcher(
            DIFactory.get<CodeGuardsService>()
        )
    }

    /**
     * Resolved from DIFactory on every call rather than held in a field.
     */
    private fun configurationRepository(): ConfigurationRepository {
        return DIFactory.get()
    }

    private fun settingsRepository(): SettingsRepository {
        return DIFactory.get()
    }

    /**
     * The default reads the stored department at call time. Branches are checked in order, so a
     * men id returns 1, women 0 and kids 2. Any other id, including beauty, falls back to 0.
     */
    fun getTabFromDepartment(
        departmentId: Int = settingsRepository().applicationDepartment,
    ): Int {
        return when (departmentId) {
            configurationRepository().getMenCategoryId() -> 1
            configurationRepository().getWomenCategoryId() -> 0
            configurationRepository().getKidsCategoryId() -> 2
            else -> 0
        }
    }

    fun bottomBarExitInteraction(tabTag: String) {
        tracking?.bottomBarExitInteraction(tabTag)
    }

    /**
     * Request fields are filled inside apply on the builder, and the repositories are looked up
     * through DIFactory again for each field. The menu is logged before and after validation, and
     * subscribers receive the validated list.
     */
    fun loadMenu(): Observable<List<CategoryMegaNav>> {
        val request = CoreMediaContentRequest
            .Builder()
            .apply {
                spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
                code = SearchContentAPI.Code.MEGANAV_APP.def
                countryCode =
                    DIFactory.get<LocalizationRepository>().countryCode
                languageCode =
                    DIFactory.get<LocalizationRepository>().appLanguage
                benefits =
                    DIFactory.get<BenefitsRepository>().userBenefitsString
                isWorldEnvironment = settingsRepository().isCoreMediaWorldEnabled
                isPreviewEnabled = settingsRepository().isPreviewContentEnabled
            }
            .build()
        return DIFactory
            .get<MenuRepository>()
            .loadMenu(request)
            .map { entries ->
                AppLogger.tag(javaClass).d(entries.toString())
                val validateMenuEntry =
                    MenuEntryValidationHelper.validateMenuEntry(
                        entries,
                    )
                AppLogger.tag(CategoriesTopLevelPresenter::class.java).d(
                    validateMenuEntry.toString(),
                )
                validateMenuEntry
            }.toObservable()
    }

    fun menuOptionExitInteraction(name: String) {
        tracking?.menuOptionExitInteraction(name)
    }

    fun onBackExitInteraction() {
        tracking?.onBackExitInteraction()
    }

    /**
     * Inverse of getTabFromDepartment for the first two tabs only: 0 stores the women id and 1
     * stores the men id. Any other index, such as 2 for kids, leaves the stored department
     * unchanged.
     */
    fun setApplicationDepartment(selectedDepartment: Int) {
        when (selectedDepartment) {
            0 -> {
                settingsRepository().applicationDepartment = configurationRepository().getWomenCategoryId()
            }
            1 -> {
                settingsRepository().applicationDepartment = configurationRepository().getMenCategoryId()
            }
        }
    }

    fun setDepartmentExitInteraction(newDepartment: String) {
        tracking?.setDepartmentExitInteraction(newDepartment)
    }

    fun shopMenuLoadActionTracking(sourceDescription: String) {
        tracking?.dispatchCategoryMenuLoadedTracking(sourceDescription)
    }

    fun trackTopCategoryListSeenTracking(sourceDescription: String) {
        tracking?.dispatchTopCategoryListSeen(sourceDescription)
    }

    /**
     * Maps the category's department reference to a tracking department value, and recognizes
     * beauty as well. An id matching none of the four gives UNKNOWN. The page name is taken from
     * the category's depth.
     */
    fun updateCategoryDataTracking(categoryMegaNav: CategoryMegaNav) {
        tracking?.updateDepartment(
            when (categoryMegaNav.departmentReferenceId) {
                configurationRepository().getMenCategoryId() -> DepartmentType.MEN.value
                configurationRepository().getWomenCategoryId() -> DepartmentType.WOMEN.value
                configurationRepository().getKidsCategoryId() -> DepartmentType.KIDS.value
                configurationRepository().getBeautyCategoryId() -> DepartmentType.BEAUTY.value
                else -> DepartmentType.UNKNOWN.value
            }
        )
        tracking?.updatePageName(categoryMegaNav.depth())
    }

    fun updateUniqueViewId() {
        tracking?.updateUniqueViewId()
    }
}
