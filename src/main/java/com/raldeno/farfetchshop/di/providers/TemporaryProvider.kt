/*
 * Maps repository and manager types to concrete instances by exact class match. Some come from the
 * implementations' own getInstance calls or direct references, while three are created lazily and
 * kept in the shared factoryCacheMap through getOrPutCache. Any class not listed raises
 * NoClassDefFoundError, which is an Error rather than an Exception, so DIStrategy's catch block
 * does not catch it.
 */
package com.raldeno.farfetchshop.di.providers

import com.raldeno.access.repository.AccessTiers
import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.marketing.MarketingRepository
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.managers.LocalizationRepositoryImpl
import com.raldeno.farfetchshop.managers.ManagersManager
import com.raldeno.farfetchshop.repository.AuthRepositoryImpl
import com.raldeno.farfetchshop.repository.FeatureToggleRepositoryImpl
import com.raldeno.farfetchshop.repository.MarketingRepositoryImpl
import com.raldeno.farfetchshop.repository.OrdersRepositoryImpl
import com.raldeno.farfetchshop.repository.SalesRepositoryImpl
import com.raldeno.farfetchshop.repository.SettingsRepositoryImpl
import com.raldeno.farfetchshop.repository.user.UserRepositoryImpl
import com.raldeno.feature.cubes.CubesManager
import com.raldeno.feature.cubes.CubesManagerImpl

internal class TemporaryProvider : Provider {

    /**
     * Matching uses class equality, so asking for an implementation or subclass instead of the
     * listed type falls into the else branch.
     */
    override fun provide(clazz: Class<*>): Any = when (clazz) {
        AccessTiers::class.java -> AccessTiers.getInstance()
        // AuthRepositoryImpl and LocalizationRepositoryImpl are returned directly as expressions,
        // with no getInstance call.
        AuthRepository::class.java -> AuthRepositoryImpl
        // Cached under FeatureToggleRepositoryImpl's class rather than the requested interface, so
        // the first call creates the instance and later calls reuse it.
        FeatureToggleRepository::class.java -> getOrPutCache(FeatureToggleRepositoryImpl::class.java) { FeatureToggleRepositoryImpl() }
        LocalizationRepository::class.java -> LocalizationRepositoryImpl
        ManagersManager::class.java -> ManagersManager.getInstance()
        MarketingRepository::class.java -> MarketingRepositoryImpl.getInstance()
        OrdersRepository::class.java -> OrdersRepositoryImpl.getInstance()
        SalesRepository::class.java -> SalesRepositoryImpl.getInstance()
        SettingsRepository::class.java -> getOrPutCache(SettingsRepositoryImpl::class.java) { SettingsRepositoryImpl() }
        UserRepository::class.java -> UserRepositoryImpl.getInstance()
        CubesManager::class.java -> getOrPutCache(CubesManagerImpl::class.java) { CubesManagerImpl() }
        else -> throw NoClassDefFoundError("The class $clazz was not mapped on the current TemporaryProvider")
    }

    // Returns the cached instance for clazz, creating and caching one on first use.
    private inline fun <reified T : Any> getOrPutCache(clazz: Class<T>, factory: () -> T): T {
        // Uses a containment check rather than a null check, so any key already present is
        // returned without calling factory.
        if (clazz in factoryCacheMap) {
            return factoryCacheMap[clazz] as T
        }

        return factory().also { instance ->
            factoryCacheMap[clazz] = instance
        }
    }
}
