/*
 * Evaluates a feature-status visibility rule. It finds the FeatureKey whose featureKeyName equals
 * the rule's feature name and returns that key's enabled state from the feature toggle repository.
 * The state is read when invoke runs, not when the Single is subscribed.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.codeguards.BaseFeatureKey
import com.raldeno.codeguards.FeatureKey
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class IsFeatureEnabledVisibilityRuleUseCase(
    private val featureToggleRepository: FeatureToggleRepositoryCodeGuards =
        (DIFactory.factoryStrategy.getInstanceOf(FeatureToggleRepositoryCodeGuards::class.java) as? FeatureToggleRepositoryCodeGuards)
            .also { DIFactory.checkInstance(it, FeatureToggleRepositoryCodeGuards::class.java) }!!
) {
    operator fun invoke(visibilityRule: VisibilityRules.FeatureToggleStatus): Single<Boolean> {
        // find takes the first matching constant in declaration order, so if two keys share a name
        // only the earlier one is checked.
        val featureKeyFromRule =
            FeatureKey.values().find { it.featureKeyName == visibilityRule.featureName }
                ?: return Single.just(false)
        // A featureName that matches no FeatureKey is treated as disabled.
        return Single.just(featureToggleRepository.isEnabled(featureKeyFromRule as BaseFeatureKey))
    }
}
