package com.raldeno.farfetchshop.features.explore.categories.v2.tracking

import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.MegaNav
import com.raldeno.domainmodels.menu.SpotlightMegaNav
import com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu.CategoryMenuTrackingDispatcher

import java.util.Stack

/**
 * This class aggregates loaded modules and seen modules in different stacks.
 *
 * The structure of this is as such:
 *  A module loaded for the first time is pushed into the [pendingModuleStack].
 *  Whenever a module is seen for the first time, it is dispatched and pushed in the [seenModuleStack].
 */
class CategoryListModulesTracker {
    /**
     * Must be assigned before either track method runs, or the lateinit access throws.
     */
    lateinit var dispatcher: CategoryMenuTrackingDispatcher
    private val moduleDataByClass = mutableMapOf<Class<*>, ModuleTrackingData>()
    private val pendingModuleStack = Stack<ModuleTrackingData>()
    private val seenModuleStack = Stack<ModuleTrackingData>()

    /**
     * Only called internally. This ensures that whenever a pending or seen module is inserted,
     * the same reference will be used, so changing one will change them all.
     */
    private fun getModuleData(moduleClass: Class<*>): ModuleTrackingData =
        moduleDataByClass[moduleClass] ?: ModuleTrackingData().apply {
            // The id comes from the class hash, so all spotlights share one id and all categories
            // another.
            moduleId = moduleClass.hashCode().toString()
            sourceType = when (moduleClass) {
                CategoryMegaNav::class.java -> "menuEntry"
                SpotlightMegaNav::class.java -> "spotlight"
                else -> null
            }
            contentType = when (moduleClass) {
                CategoryMegaNav::class.java -> "curated"
                SpotlightMegaNav::class.java -> "dynamic"
                else -> null
            }
            // Cached so later lookups return this same instance.
            moduleDataByClass[moduleClass] = this
        }

    fun trackLoadedModule(categoryMegaNav: CategoryMegaNav) {
        val children = categoryMegaNav.children

        children?.forEach { megaNav ->
            val moduleClass = when (megaNav) {
                is SpotlightMegaNav -> SpotlightMegaNav::class.java
                is CategoryMegaNav -> CategoryMegaNav::class.java
                else -> return@forEach
            }

            getModuleData(moduleClass).let { moduleData ->
                val isLoadedForTheFirstTime = moduleData.itemCoordinates == null
                // One-based by pending order, taken before the push: the first class loaded gets
                // (1,1), the second (2,1).
                val position = pendingModuleStack.size + 1
                moduleData.apply {
                    // Resetting this does not remove the module from seenModuleStack, so a later
                    // sighting is not dispatched again.
                    moduleWasSeen = false
                    // Coordinates are fixed on the first load; later loads keep them.
                    itemCoordinates = itemCoordinates ?: (position to 1)
                    // Tracking values accumulate across children and loads: "a" then "b" gives "a,
                    // b".
                    sourceDescription = sourceDescription
                        .takeIf(String::isNotEmpty)
                        ?.let { old -> "$old, ${megaNav.trackingValue}" }
                        ?: megaNav.trackingValue
                }.also { newModuleData ->
                    if (isLoadedForTheFirstTime) {
                        pendingModuleStack.push(newModuleData)
                    }
                    moduleDataByClass[moduleClass] = newModuleData
                }
            }
        }
        // Dispatches every known module, not just this call's children, on each call.
        moduleDataByClass.values.forEach { dispatcher.dispatchModuleTracking(it) }
    }

    fun trackSeenMegaNav(megaNav: MegaNav) {
        val clazz = when (megaNav) {
            is SpotlightMegaNav -> SpotlightMegaNav::class.java
            is CategoryMegaNav -> CategoryMegaNav::class.java
            else -> null
        } ?: return
        // Each module class is dispatched as seen at most once per tracker instance.
        getModuleData(clazz)
            .takeUnless(seenModuleStack::contains)
            ?.let { moduleData ->
                moduleData.moduleWasSeen = true
                dispatcher.dispatchModuleTracking(moduleData)
                seenModuleStack.push(moduleData)
            }
    }
}
