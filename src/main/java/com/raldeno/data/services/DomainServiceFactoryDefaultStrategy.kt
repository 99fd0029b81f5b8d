/*
 * Maps a requested class object to a new service instance; only VisibilityRulesDomainService is
 * mapped.
 */
package com.raldeno.data.services

import com.raldeno.common.factory.FactoryStrategy
import com.raldeno.domainservices.contracts.VisibilityRulesDomainService

class DomainServiceFactoryDefaultStrategy : FactoryStrategy {
    override fun getInstanceOf(javaClass: Any): Any {
        // Each call builds a fresh implementation, and any other key throws NoClassDefFoundError
        // instead of returning null.
        return when (javaClass) {
            VisibilityRulesDomainService::class.java ->
                VisibilityRulesDomainServiceImpl()
            else -> throw NoClassDefFoundError("The class $javaClass was not mapped on the current FactoryStrategy")
        }
    }
}
