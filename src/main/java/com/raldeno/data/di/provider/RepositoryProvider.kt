/*
 * Maps a requested repository or manager type to the instance that serves it, for callers of the
 * common DI Provider interface. provide matches the requested Class by equality against a fixed
 * list. Some branches return an object or the result of the implementation's own getInstance
 * accessor. The others build their instance on first request and store it in the shared top-level
 * factoryCacheMap, so later requests get the same object. The recent-search branch calls back into
 * DIFactory for its own dependencies, so those types must be resolvable before it is first
 * requested.
 */
package com.raldeno.data.di.provider

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.datastores.remote.ContentRemoteDataStore
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.preferences.FFUserPreference
import com.raldeno.data.repositories.access.AccessRepository
import com.raldeno.data.repositories.access.AccessRepositoryImpl
import com.raldeno.data.repositories.alpha.AlphaRepository
import com.raldeno.data.repositories.alpha.AlphaRepositoryImpl
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.bag.BagRepositoryImpl
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.benefits.BenefitsRepositoryImpl
import com.raldeno.data.repositories.categories.CategoriesRepository
import com.raldeno.data.repositories.categories.CategoriesRepositoryImpl
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepositoryImpl
import com.raldeno.data.repositories.contactus.ContactUsRepository
import com.raldeno.data.repositories.contactus.ContactUsRepositoryImpl
import com.raldeno.data.repositories.contentZone.CountryZoneRepository
import com.raldeno.data.repositories.contentZone.CountryZoneRepositoryImpl
import com.raldeno.data.repositories.dynamicHighlight.DynamicHighlightRepository
import com.raldeno.data.repositories.dynamicHighlight.DynamicHighlightRepositoryImpl
import com.raldeno.data.repositories.home.HomeUnitRepository
import com.raldeno.data.repositories.home.HomeUnitRepositoryImpl
import com.raldeno.data.repositories.menu.MenuRepository
import com.raldeno.data.repositories.menu.MenuRepositoryImpl
import com.raldeno.data.repositories.merchants.MerchantsRepository
import com.raldeno.data.repositories.merchants.MerchantsRepositoryImpl
import com.raldeno.data.repositories.messsagingTool.MessagingToolRepository
import com.raldeno.data.repositories.messsagingTool.MessagingToolRepositoryImpl
import com.raldeno.data.repositories.mockingtools.MockingToolsRepository
import com.raldeno.data.repositories.mockingtools.MockingToolsRepositoryImpl
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.premiumbrands.PremiumBrandRepository
import com.raldeno.data.repositories.premiumbrands.PremiumBrandsHeaderRepository
import com.raldeno.data.repositories.premiumbrands.PremiumBrandsHeaderRepositoryImpl
import com.raldeno.data.repositories.premiumbrands.PremiumBrandsRepositoryImpl
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.data.repositories.product.ProductRepositoryImpl
import com.raldeno.data.repositories.promotion.PromotionRepository
import com.raldeno.data.repositories.promotion.PromotionRepositoryImpl
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository
import com.raldeno.data.repositories.recentSearch.RecentSearchRepositoryImpl
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepositoryImpl
import com.raldeno.data.repositories.refine.RefineRepository
import com.raldeno.data.repositories.refine.RefineRepositoryImpl
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.data.repositories.search.SearchRepositoryImpl
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.sizeScales.SizeScalesRepository
import com.raldeno.data.repositories.sizeScales.SizeScalesRepositoryImpl
import com.raldeno.data.repositories.subscriptions.SubscriptionsRepository
import com.raldeno.data.repositories.tenant.TenantRepository
import com.raldeno.data.repositories.tenant.TenantRepositoryImpl
import com.raldeno.data.repositories.user.PreferencesRepositoryImpl
import com.raldeno.data.repositories.wishlist.WishlistGraphQLRepository
import com.raldeno.data.repositories.wishlist.WishlistGraphQLRepositoryImpl
import com.raldeno.data.repositories.wishlist.WishlistManagerImpl

/**
 * Holds no state of its own. Every instance it creates lazily lives in factoryCacheMap, so two
 * RepositoryProvider objects share one set of cached instances.
 */
class RepositoryProvider : Provider {
    /**
     * Dispatches on the exact Class passed in, with no subtype matching. Asking for an
     * implementation class such as MerchantsRepositoryImpl::class.java falls through to the error
     * branch, even though that class is used as a cache key below.
     */
    override fun provide(clazz: Class<*>): Any {
        // The result is typed Any, so callers cast it to the interface they asked for. Each branch
        // returns an object whose declared type implements that interface.
        return when (clazz) {
            // Branches that call getInstance() leave caching to the implementation class; nothing
            // is written to factoryCacheMap for them.
            AccessRepository::class.java -> AccessRepositoryImpl.getInstance()
            // A bare class name used as a value refers to that class's object declaration or
            // companion object. It is returned as is, with no entry in factoryCacheMap.
            AlphaRepository::class.java -> AlphaRepositoryImpl
            BagRepository::class.java -> BagRepositoryImpl.getInstance()
            BenefitsRepository::class.java -> BenefitsRepositoryImpl.getInstance()
            CategoriesRepository::class.java -> CategoriesRepositoryImpl
            ConfigurationRepository::class.java -> ConfigurationRepositoryImpl
            CountryZoneRepository::class.java -> CountryZoneRepositoryImpl.getInstance()
            DynamicHighlightRepository::class.java -> DynamicHighlightRepositoryImpl
            HomeUnitRepository::class.java -> HomeUnitRepositoryImpl.getInstance()
            // Lazy singleton pattern repeated below: check the cache, construct and put on a miss,
            // then read the value back with !!. Example: the first call for MerchantsRepository
            // finds no MerchantsRepositoryImpl key, stores a new MerchantsRepositoryImpl() and
            // returns it. A second call takes the containsKey branch and returns that same
            // instance.
            MerchantsRepository::class.java -> if (factoryCacheMap.containsKey(MerchantsRepositoryImpl::class.java)) {
                factoryCacheMap[MerchantsRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(MerchantsRepositoryImpl::class.java, MerchantsRepositoryImpl())
                factoryCacheMap[MerchantsRepositoryImpl::class.java]!!
            }
            MenuRepository::class.java -> MenuRepositoryImpl
            MessagingToolRepository::class.java -> if (factoryCacheMap.containsKey(MessagingToolRepositoryImpl::class.java)) {
                factoryCacheMap[MessagingToolRepositoryImpl::class.java]!!
            } else {
                // The value stored here is the MessagingToolRepositoryImpl reference itself, not a
                // newly constructed object. The cache entry therefore mirrors that existing
                // reference.
                factoryCacheMap.put(MessagingToolRepositoryImpl::class.java, MessagingToolRepositoryImpl)
                factoryCacheMap[MessagingToolRepositoryImpl::class.java]!!
            }
            MockingToolsRepository::class.java -> if (factoryCacheMap.containsKey(MockingToolsRepositoryImpl::class.java)) {
                factoryCacheMap[MockingToolsRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(MockingToolsRepositoryImpl::class.java, MockingToolsRepositoryImpl())
                factoryCacheMap[MockingToolsRepositoryImpl::class.java]!!
            }
            // Unlike most cached branches, this one keys the cache by the interface class
            // PreferencesRepository rather than by its implementation class. Anything else that
            // reads factoryCacheMap must use that same key to find the instance.
            PreferencesRepository::class.java -> if (factoryCacheMap.containsKey(PreferencesRepository::class.java)) {
                factoryCacheMap[PreferencesRepository::class.java]!!
            } else {
                // Builds the implementation from a fresh FFUserPreference and the userStore taken
                // from the PersistenceDataStoreFactoryImpl instance. Those two values are read
                // only on this first, uncached request.
                factoryCacheMap.put(
                    PreferencesRepository::class.java, PreferencesRepositoryImpl(
                        FFUserPreference(),
                        PersistenceDataStoreFactoryImpl.getInstance().userStore
                    )
                )
                factoryCacheMap[PreferencesRepository::class.java]!!
            }

            // The ContentRemoteDataStore.instance is captured into the repository once; later
            // requests return the cached repository holding that same store.
            ProductRepository::class.java -> if (factoryCacheMap.containsKey(ProductRepositoryImpl::class.java)) {
                factoryCacheMap[ProductRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(
                    ProductRepositoryImpl::class.java,
                    ProductRepositoryImpl(ContentRemoteDataStore.instance)
                )
                factoryCacheMap[ProductRepositoryImpl::class.java]!!
            }
            PromotionRepository::class.java -> PromotionRepositoryImpl.getInstance()
            RecommendationsRepository::class.java -> RecommendationsRepositoryImpl
            RefineRepository::class.java -> RefineRepositoryImpl
            SearchRepository::class.java -> SearchRepositoryImpl.getInstance()
            // Keyed and constructed by the SubscriptionsRepository class itself, so here the
            // requested type and the cached type are the same class.
            SubscriptionsRepository::class.java -> if (factoryCacheMap.containsKey(SubscriptionsRepository::class.java)) {
                factoryCacheMap[SubscriptionsRepository::class.java]!!
            } else {
                factoryCacheMap.put(SubscriptionsRepository::class.java, SubscriptionsRepository())
                factoryCacheMap[SubscriptionsRepository::class.java]!!
            }
            TenantRepository::class.java -> TenantRepositoryImpl.getInstance()
            WishlistManager::class.java -> if (factoryCacheMap.containsKey(WishlistManagerImpl::class.java)) {
                factoryCacheMap[WishlistManagerImpl::class.java]!!
            } else {
                factoryCacheMap.put(WishlistManagerImpl::class.java, WishlistManagerImpl())
                factoryCacheMap[WishlistManagerImpl::class.java]!!
            }
            ContactUsRepository::class.java -> if (factoryCacheMap.containsKey(ContactUsRepositoryImpl::class.java)) {
                factoryCacheMap[ContactUsRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(ContactUsRepositoryImpl::class.java, ContactUsRepositoryImpl())
                factoryCacheMap[ContactUsRepositoryImpl::class.java]!!
            }
            // The dependencies are resolved before anything is put into the cache. If either
            // lookup fails, no entry is written, and the next request tries again from scratch.
            RecentSearchRepository::class.java -> if (factoryCacheMap.containsKey(RecentSearchRepositoryImpl::class.java)) {
                factoryCacheMap[RecentSearchRepositoryImpl::class.java]!!
            } else {
                // Resolve the dependencies through the DI factory, validating each one
                val settingsRepository = DIFactory.factoryStrategy
                    .getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
                DIFactory.checkInstance(settingsRepository, SettingsRepository::class.java)
                // If the value is still null after checkInstance returns, !! throws a
                // NullPointerException at this point, so the constructor below never receives
                // null.
                val repository = settingsRepository!!
                // Same resolve, check and unwrap sequence as for the settings repository, applied
                // to the CodeGuardsService dependency.
                val codeGuardsService = DIFactory.factoryStrategy
                    .getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
                DIFactory.checkInstance(codeGuardsService, CodeGuardsService::class.java)
                val service = codeGuardsService!!
                // The new instance holds the two resolved dependencies for as long as it stays
                // cached in factoryCacheMap.
                factoryCacheMap.put(
                    RecentSearchRepositoryImpl::class.java, RecentSearchRepositoryImpl(
                        repository,
                        service
                    )
                )
                factoryCacheMap[RecentSearchRepositoryImpl::class.java]!!
            }
            WishlistGraphQLRepository::class.java -> if (factoryCacheMap.containsKey(WishlistGraphQLRepositoryImpl::class.java)) {
                factoryCacheMap[WishlistGraphQLRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(WishlistGraphQLRepositoryImpl::class.java, WishlistGraphQLRepositoryImpl())
                factoryCacheMap[WishlistGraphQLRepositoryImpl::class.java]!!
            }
            PremiumBrandRepository::class.java -> if (factoryCacheMap.containsKey(PremiumBrandsRepositoryImpl::class.java)) {
                factoryCacheMap[PremiumBrandsRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(PremiumBrandsRepositoryImpl::class.java, PremiumBrandsRepositoryImpl())
                factoryCacheMap[PremiumBrandsRepositoryImpl::class.java]!!
            }
            // Same check, put and read pattern, keyed by PremiumBrandsHeaderRepositoryImpl rather
            // than by the header repository interface.
            PremiumBrandsHeaderRepository::class.java -> if (factoryCacheMap.containsKey(
                    PremiumBrandsHeaderRepositoryImpl::class.java
                )
            ) {
                factoryCacheMap[PremiumBrandsHeaderRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(
                    PremiumBrandsHeaderRepositoryImpl::class.java,
                    PremiumBrandsHeaderRepositoryImpl()
                )
                factoryCacheMap[PremiumBrandsHeaderRepositoryImpl::class.java]!!
            }
            SizeScalesRepository::class.java -> if (factoryCacheMap.containsKey(SizeScalesRepositoryImpl::class.java)) {
                factoryCacheMap[SizeScalesRepositoryImpl::class.java]!!
            } else {
                factoryCacheMap.put(SizeScalesRepositoryImpl::class.java, SizeScalesRepositoryImpl())
                factoryCacheMap[SizeScalesRepositoryImpl::class.java]!!
            }
            else -> {
                // Any class not listed above ends here, including implementation classes asked for
                // directly. The exception is an Error rather than an Exception, so catch blocks
                // written for Exception do not intercept it.
                throw NoClassDefFoundError(
                    "The class $clazz was not mapped on the current RepositoryProvider"
                )
            }
        }
    }
}
