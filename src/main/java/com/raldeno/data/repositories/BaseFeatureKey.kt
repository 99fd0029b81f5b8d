/*
 * Gives each feature key access to its feature flag, found by featureKeyName in a repository taken
 * from DIFactory, plus helpers that read one option value or the active state.
 */
package com.raldeno.data.repositories

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.sdk.models.featurekey.FeatureDTO

interface BaseFeatureKey {
    val featureKeyName: String

    val feature: FeatureDTO
        get() {
            // A getter with no backing field, so each read of feature repeats the repository
            // lookup.
            val factory = DIFactory
            val repository = factory.factoryStrategy
                .getInstanceOf(FeatureToggleRepository::class.java) as? FeatureToggleRepository
            factory.checkInstance(repository, FeatureToggleRepository::class.java)
            return repository!!.getFeatureByName(featureKeyName)
        }

    fun getOption(optionKey: String): String?{
        return feature.options?.firstOrNull { it.optionKey == optionKey }?.value
    }

    fun isEnabled(): Boolean{
        // A null isActive counts as disabled.
        return feature.isActive?: false
    }
}
