/*
 * Read-only access to locally stored features, looked up by key or by raw name, with option lookup
 * and an on/off check.
 */
package com.raldeno.codeguards

import com.raldeno.codeguards.di.annotations.CodeGuardComponent
import com.raldeno.sdk.models.featurekey.FeatureDTO

@CodeGuardComponent
interface FeatureToggleRepositoryCodeGuards {
    fun getFeature(key: BaseFeatureKey): FeatureDTO
    fun getFeatureByName(featureKeyNames: String): FeatureDTO
    fun getOption(key: BaseFeatureKey, optionKey: String): String?
    fun isEnabled(key: BaseFeatureKey): Boolean
}
