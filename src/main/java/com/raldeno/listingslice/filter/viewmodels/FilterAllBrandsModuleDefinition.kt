/*
 * Registers a Koin factory that builds a new FilterAllBrandsViewModel through
 * FilterAllBrandsViewModelCreator on each request.
 */
package com.raldeno.listingslice.filter.viewmodels

import org.koin.core.module.Module
import org.koin.dsl.module

internal object FilterAllBrandsModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) = defineFactory(module)

    private fun defineFactory(module: Module) {
        // Inside the factory lambda `this` is the resolving Scope, and params carries the caller's
        // parameters.
        module.factory { params -> FilterAllBrandsViewModelCreator(this, params) }
    }
}

internal val filterAllBrandsViewModelModule: Module = module(moduleDeclaration = FilterAllBrandsModuleDefinition)
