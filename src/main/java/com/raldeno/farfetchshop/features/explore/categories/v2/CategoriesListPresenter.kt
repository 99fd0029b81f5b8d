/*
 * Acts as the data source for the category menu screens. It loads a category's mega-nav through a
 * use case and turns menu clicks, department lookups and exit interactions into calls on a
 * CategoryMenuTrackingDispatcher. provideTracking builds that dispatcher and also hands it to
 * categoryListModulesTracker, so module seen and loaded events go through the same dispatcher as
 * page tracking. Every tracking call goes through the nullable tracking property with a safe call,
 * so it does nothing while tracking is null.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.menu.GetCategoryMegaNavUseCase
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.DepartmentType
import com.raldeno.domainmodels.menu.MegaNav
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.categories.v2.tracking.CategoryListModulesTracker
import com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu.CategoryMenuTrackingDispatcher
import io.reactivex.rxjava3.core.Single

class CategoriesListPresenter :
    BaseDataSource<FFBaseCallback, CategoryMenuTrackingDispatcher>() {

    companion object {
        @JvmStatic
        fun getConfigurationRepository(): ConfigurationRepository {
            // Looks the repository up through the DI factory strategy and keeps it only if it has
            // the right type. checkInstance then validates it, and the !! returns it. A lookup
            // that yields nothing or another type leaves repository null, so the !! throws unless
            // checkInstance has already thrown.
            val factory = DIFactory
            val instanceOf = factory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java)
            var repository: ConfigurationRepository? = null
            if (instanceOf is ConfigurationRepository) {
                repository = instanceOf
            }
            DIFactory.checkInstance(repository, ConfigurationRepository::class.java)
            return repository!!
        }
    }

    private val categoryMegaNavUseCase = GetCategoryMegaNavUseCase()
    override fun provideTracking(): CategoryMenuTrackingDispatcher {
        val factory = DIFactory
        // Same typed lookup-and-check pattern as getConfigurationRepository, applied to the
        // CodeGuardsService the dispatcher needs.
        val instanceOf = factory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java)
        var codeGuardsService: CodeGuardsService? = null
        if (instanceOf is CodeGuardsService) {
            codeGuardsService = instanceOf
        }
        factory.checkInstance(codeGuardsService, CodeGuardsService::class.java)
        val dispatcher = CategoryMenuTrackingDispatcher(codeGuardsService!!)
        // Shares the new dispatcher with the module tracker, so trackMegaNavSeen and
        // trackMegaNavLoad report through it.
        categoryListModulesTracker.dispatcher = dispatcher
        return dispatcher
    }

    private val categoryListModulesTracker = CategoryListModulesTracker()

    fun getNavigationItem(categoryItemId: String): Single<CategoryMegaNav> {
        return categoryMegaNavUseCase.execute(categoryItemId)
    }

    fun trackOnClickMenuOption(menuEvent: OnClickMenuEvent, categoryMegaNav: CategoryMegaNav) {
        // Top-level clicks send only the category label. Deeper clicks send four fields joined by
        // " | ".
        if (menuEvent.depth == 1) {
            // At depth 1, a click that is not an OnClickCategory sends an empty string.
            val value = if (menuEvent is OnClickCategory) {
                menuEvent.category.label
            } else {
                ""
            }
            tracking?.trackPageVisitedContentInTheNav(value)

        } else {
            // The first field is the tracking value of the mega-nav being shown, not of the
            // clicked item.
            val trackingId = categoryMegaNav.trackingValue
            val trackingParent = if (menuEvent is OnClickCategory) {
                menuEvent.category.trackingValue
            } else if (menuEvent is OnClickSpotLight) {
                menuEvent.spotlight.trackingValue
            } else {
                ""
            }
            val trackingValue = if (menuEvent is OnClickCategory) {
                "menuEntry"
            } else if (menuEvent is OnClickSpotLight) {
                "spotlight"
            } else {
                ""
            }
            val labelCode = if (menuEvent is OnClickCategory) {
                menuEvent.category.departmentReferenceId
            } else {
                ""
            }
            // Example: for a spotlight click at depth 2, with a mega-nav tracking value of A and a
            // spotlight tracking value of B, this builds "A | B | spotlight | ". The last field
            // stays empty because only category clicks supply a department reference id.
            val result = StringBuilder()
                .append(trackingId)
                .append(" | ")
                .append(trackingParent)
                .append(" | ")
                .append(trackingValue)
                .append(" | ")
                .append(labelCode)
                .toString()
            tracking?.trackPageVisitedContentInTheNav(result)
        }
    }

    /**
     * Maps the mega-nav's department reference id to a DepartmentType value by comparing it with
     * the configured men, women, kids and beauty ids in that order. The first match wins, and no
     * match gives UNKNOWN.
     */
    fun updateCategoryDataSubLevelTracking(categoryMegaNav: CategoryMegaNav) {
        // When tracking is null the repository is never consulted and the department is an empty
        // string, which the safe calls below then drop.
        val department = if (tracking != null) {
            val dataId = categoryMegaNav.departmentReferenceId
            when (dataId) {
                getConfigurationRepository().getMenCategoryId() -> DepartmentType.MEN.value
                getConfigurationRepository().getWomenCategoryId() -> DepartmentType.WOMEN.value
                getConfigurationRepository().getKidsCategoryId() -> DepartmentType.KIDS.value
                getConfigurationRepository().getBeautyCategoryId() -> DepartmentType.BEAUTY.value
                else -> DepartmentType.UNKNOWN.value
            }
        } else ""
        tracking?.updateDepartment(department)
        // The page name is taken from the mega-nav's depth().
        tracking?.updatePageName(categoryMegaNav.depth())
    }

    fun trackMegaNavSeen(megaNav: MegaNav) {
        categoryListModulesTracker.trackSeenMegaNav(megaNav = megaNav)
    }

    fun trackMegaNavLoad(categoryMegaNav: CategoryMegaNav) {
        categoryListModulesTracker.trackLoadedModule(categoryMegaNav = categoryMegaNav)
    }

    /**
     * This and the exit-interaction methods below only forward their argument to the dispatcher.
     */
    fun shopMenuLoadActionTracking(sourceDescription: String) {
        tracking?.dispatchTopCategoryListLoaded(sourceDescription)
    }

    fun onBackExitInteraction() {
        tracking?.onBackExitInteraction()
    }

    fun menuOptionExitInteraction(name: String) {
        tracking?.menuOptionExitInteraction(name)
    }

    fun bottomBarExitInteraction(tabTag: String) {
        tracking?.bottomBarExitInteraction(tabTag)
    }
}
