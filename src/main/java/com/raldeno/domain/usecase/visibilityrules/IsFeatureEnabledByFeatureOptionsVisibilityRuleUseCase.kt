/*
 * Matches the rule's feature name to a FeatureKey, then requires every listed variable to equal
 * the option the feature toggle repository currently reports for it.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.codeguards.FeatureKey
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import io.reactivex.rxjava3.core.Single

/**
 * This validation checks that all the options in the rule are active at the moment
 */
@UseCaseComponent
class IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase(
    private val featureToggleRepository: FeatureToggleRepositoryCodeGuards =
        (DIFactory.factoryStrategy.getInstanceOf(FeatureToggleRepositoryCodeGuards::class.java) as? FeatureToggleRepositoryCodeGuards)
            .also { DIFactory.checkInstance(it, FeatureToggleRepositoryCodeGuards::class.java) }!!
) {

    operator fun invoke(visibilityRule: VisibilityRules.FeatureToggleVariable): Single<Boolean> {
        val featureKeyFromRule = FeatureKey.values().find {
            it.featureKeyName == visibilityRule.featureName
        }
        // Stays true for a known feature with no variables, so such a rule passes without any
        // lookup.
        var result = true

        if (featureKeyFromRule != null) {
            if (visibilityRule.variables.isNotEmpty()) {
                visibilityRule.variables.forEach { (variant, requiredValue) ->
                    val featureToggleOption =
                        featureToggleRepository.getOption(featureKeyFromRule, variant)
                    // A missing option counts as a mismatch. The return inside the inline forEach
                    // leaves invoke itself, so the first mismatch ends the check; e.g. a required
                    // "blue" against a stored "red" gives false.
                    if (featureToggleOption == null || featureToggleOption != requiredValue) {
                        return Single.just(false)
                    }
                }
            }
        } else {
            // An unknown feature name fails the rule.
            result = false
        }

        return Single.just(result)
    }
}
