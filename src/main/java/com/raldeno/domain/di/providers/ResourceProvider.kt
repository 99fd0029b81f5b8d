/*
 * Resolves the data-layer ResourceProvider type to one AndroidResourceProvider held in the shared
 * factoryCacheMap; requesting any other class throws NoClassDefFoundError.
 */
package com.raldeno.domain.di.providers

import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.domain.providers.AndroidResourceProvider

class ResourceProvider: Provider {
    override fun provide(clazz: Class<*>): Any {
        return when (clazz) {
            com.raldeno.data.providers.ResourceProvider::class.java -> {
                // The cache key is AndroidResourceProvider's class, not the requested type, so
                // later requests reuse the first instance created.
                if(factoryCacheMap.containsKey(AndroidResourceProvider::class.java)){
                    factoryCacheMap[AndroidResourceProvider::class.java] as AndroidResourceProvider
                }else{
                    val instance = AndroidResourceProvider()
                    factoryCacheMap[AndroidResourceProvider::class.java] = instance
                    return instance
                }
            }

            else -> {
                throw NoClassDefFoundError("Resource provider $clazz not found in ResourceProvider")
            }
        }
    }
}
