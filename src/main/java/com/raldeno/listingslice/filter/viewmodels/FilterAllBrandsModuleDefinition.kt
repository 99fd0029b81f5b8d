package com.raldeno.listingslice.filter.viewmodels

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

internal object FilterAllBrandsModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) = defineFactory(module)

    private fun defineFactory(module: Module) {
        val creator = FilterAllBrandsViewModelCreator

        // Bound in the root scope with no qualifier or secondary types, so it resolves by
        // FilterAllBrandsViewModel::class alone; Factory kind builds a fresh instance on every
        // request.
        val beanDefinition = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FilterAllBrandsViewModel::class,
            null,
            creator,
            Kind.Factory,
            emptyList()
        )

        val instanceFactory = FactoryInstanceFactory(beanDefinition)

        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }
}
