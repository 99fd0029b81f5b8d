/*
 * Resolves push manager interfaces to lazily created single instances kept in the shared
 * factoryCacheMap. Each instance is stored under its implementation class rather than under the
 * interface. Any other requested class ends in an error.
 */
package com.raldeno.push.di.provider

import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.managers.MoEngageManagerImpl
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.managers.EvdeNorResponsysManagerImpl

class PushProvider : Provider {

    /**
     * clazz is matched by exact equality, so a request for an implementation class or any other
     * type falls through to the error branch.
     */
    override fun provide(clazz: Class<*>): Any {
        return when (clazz) {
            MoEngageManager::class.java -> {
                // Reuse the cached instance, otherwise create and cache a new one
                if (factoryCacheMap.containsKey(MoEngageManagerImpl::class.java)) {
                    factoryCacheMap[MoEngageManagerImpl::class.java] as MoEngageManagerImpl
                } else {
                    MoEngageManagerImpl().also {
                        factoryCacheMap[MoEngageManagerImpl::class.java] = it
                    }
                }
            }
            EvdeNorResponsysManager::class.java -> {
                // This uses the same check-then-create caching as the MoEngage branch, so later
                // requests for EvdeNorResponsysManager return the first instance created.
                if (factoryCacheMap.containsKey(EvdeNorResponsysManagerImpl::class.java)) {
                    factoryCacheMap[EvdeNorResponsysManagerImpl::class.java] as EvdeNorResponsysManagerImpl
                } else {
                    // `also` stores the new instance and still returns it as the result of the
                    // `when` branch.
                    EvdeNorResponsysManagerImpl().also {
                        factoryCacheMap[EvdeNorResponsysManagerImpl::class.java] = it
                    }
                }
            }
            else -> throw NoClassDefFoundError("Resource provider $clazz not found in ResourceProvider")
        }
    }

}
