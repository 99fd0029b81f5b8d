package com.raldeno.domain.models

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * Tracking data of one recommendations module load: ids, departments and timings of what was shown.
 */
class RecommendationTracking {

    enum class ModuleState {
        LOAD,
        LOADED
    }

    var moduleState: ModuleState = ModuleState.LOAD
        private set
    var moduleName: String? = null
    var strategy: String? = null
    var recommendationsId: String? = null
    var hasShowMoreCtaInTheList: Boolean = false
    var mktRequestElapsedTime: Long? = null
    var searchRequestElapsedTime: Long? = null
    var fullRenderElapsedTime: Long? = null
    var productsIds: List<String>? = null
    var productsDepartments: List<String>? = null

    /** The products shown; setting them fills productsIds and productsDepartments and marks the module loaded. */
    var productsTracking: List<ProductSummary> = emptyList()
        set(value) {
            field = value
            productsIds = value.map { it.id.toString() }
            productsDepartments = value.map { it.gender.toDepartment() }
            moduleState = ModuleState.LOADED
        }

    /** Clears the previous load before a new request. */
    fun setLoadingState() {
        moduleState = ModuleState.LOAD
        recommendationsId = null
        mktRequestElapsedTime = null
        searchRequestElapsedTime = null
        fullRenderElapsedTime = null
        productsIds = null
        productsDepartments = null
    }

    private fun ProductGender?.toDepartment(): String = when (this) {
        ProductGender.WOMAN -> "women"
        ProductGender.MAN -> "men"
        ProductGender.KID -> "kids"
        ProductGender.UNISEX -> "men,women"
        else -> ""
    }
}
