/*
 * Maps a requested tracking provider interface to one shared implementation instance. provide
 * compares the class token with six interfaces, and each branch then looks up the matching Impl
 * class in factoryCacheMap. If that key is there, the stored object is cast and returned; if not,
 * a new Impl is built with its no-arg constructor, stored and returned. The cache key is the Impl
 * class, not the requested interface, so any other reader of factoryCacheMap that uses the Impl
 * class gets the same object. Any other class token makes provide throw NoClassDefFoundError.
 */
package com.raldeno.tracking.di.provider

import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProviderImpl
import com.raldeno.tracking.provider.castle.CastleTrackingProvider
import com.raldeno.tracking.provider.castle.CastleTrackingProviderImpl
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProviderImpl
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProvider
import com.raldeno.tracking.provider.moEngage.MoEngageTrackingProviderImpl
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProvider
import com.raldeno.tracking.provider.omnitracking.OmniTrackingProviderImpl
import com.raldeno.tracking.provider.riskified.RiskifiedTrackingProvider
import com.raldeno.tracking.provider.riskified.RiskifiedTrackingProviderImpl

/**
 * Answers only for the six interfaces below; passing an Impl class or any other type falls through
 * to the error branch.
 */
class TrackingProvider : Provider {

    // Each implementation is created once and then served from the shared factory cache.
    override fun provide(clazz: Class<*>): Any {
        // when compares Class objects by equality, so only these exact interface tokens match and
        // subtypes do not.
        return when (clazz) {
            RiskifiedTrackingProvider::class.java -> {
                // Presence is tested with containsKey, so a stored value is cast back to the Impl
                // type; anything else stored under this key would fail that cast.
                if (factoryCacheMap.containsKey(RiskifiedTrackingProviderImpl::class.java)) {
                    factoryCacheMap[RiskifiedTrackingProviderImpl::class.java] as RiskifiedTrackingProviderImpl
                } else {
                    // First request for this interface: build the instance and cache it before
                    // returning, so the next call takes the branch above.
                    val impl = RiskifiedTrackingProviderImpl()
                    factoryCacheMap[RiskifiedTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            CastleTrackingProvider::class.java -> {
                if (factoryCacheMap.containsKey(CastleTrackingProviderImpl::class.java)) {
                    factoryCacheMap[CastleTrackingProviderImpl::class.java] as CastleTrackingProviderImpl
                } else {
                    val impl = CastleTrackingProviderImpl()
                    factoryCacheMap[CastleTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            OmniTrackingProvider::class.java -> {
                if (factoryCacheMap.containsKey(OmniTrackingProviderImpl::class.java)) {
                    factoryCacheMap[OmniTrackingProviderImpl::class.java] as OmniTrackingProviderImpl
                } else {
                    val impl = OmniTrackingProviderImpl()
                    factoryCacheMap[OmniTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            // E.g. two calls with FirebaseTrackingProvider: the first finds no key, then builds
            // and caches; the second hits containsKey and returns that same object.
            FirebaseTrackingProvider::class.java -> {
                if (factoryCacheMap.containsKey(FirebaseTrackingProviderImpl::class.java)) {
                    factoryCacheMap[FirebaseTrackingProviderImpl::class.java] as FirebaseTrackingProviderImpl
                } else {
                    val impl = FirebaseTrackingProviderImpl()
                    factoryCacheMap[FirebaseTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            AppsFlyerTrackingProvider::class.java -> {
                if (factoryCacheMap.containsKey(AppsFlyerTrackingProviderImpl::class.java)) {
                    factoryCacheMap[AppsFlyerTrackingProviderImpl::class.java] as AppsFlyerTrackingProviderImpl
                } else {
                    val impl = AppsFlyerTrackingProviderImpl()
                    factoryCacheMap[AppsFlyerTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            MoEngageTrackingProvider::class.java -> {
                if (factoryCacheMap.containsKey(MoEngageTrackingProviderImpl::class.java)) {
                    factoryCacheMap[MoEngageTrackingProviderImpl::class.java] as MoEngageTrackingProviderImpl
                } else {
                    val impl = MoEngageTrackingProviderImpl()
                    factoryCacheMap[MoEngageTrackingProviderImpl::class.java] = impl
                    impl
                }
            }
            else -> throw NoClassDefFoundError("Resource provider $clazz not found in ResourceProvider")
        }
    }
}
