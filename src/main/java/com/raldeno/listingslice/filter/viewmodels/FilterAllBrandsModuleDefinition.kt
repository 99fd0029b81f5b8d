package com.raldeno.listingslice.filter.viewmodels

import org.koin.core.module.Module

internal object FilterAllBrandsModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) = defineFactory(module)

    private fun defineFactory(module: Module) {
        module.factory { params -> FilterAllBrandsViewModelCreator(this, params) }
    }
}
