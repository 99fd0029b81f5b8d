/*
 * Base for the per-DTO mappers: each converts one module type into zero or more UI models.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

abstract class UIMapper<T : HomeModuleDTO> {
    abstract fun map(homeModule: T): List<HomeModuleUI>
}
