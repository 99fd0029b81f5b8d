/*
 * Decides whether a section should be shown by turning its visibility rule into an asynchronous
 * yes/no answer. Each rule subtype is sent to its own rule use case. Every use case is a
 * constructor default looked up through DIFactory, so callers or tests can pass their own, and a
 * failed lookup makes construction throw. The handler keeps no state between calls, so one
 * instance can be invoked for many sections.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.visibilityRules.VisibilityRules

import io.reactivex.rxjava3.core.Single

/**
 * Handles the logic to display a section or not depending on its visibility rule.
 */
@UseCaseComponent
class VisibilityRulesUseCaseHandler(
    private val isUserLoggedInRuleUseCase: IsUserLoggedInVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(IsUserLoggedInVisibilityRuleUseCase::class.java) as? IsUserLoggedInVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, IsUserLoggedInVisibilityRuleUseCase::class.java) }!!,
    private val isFeatureEnabledRuleUseCase: IsFeatureEnabledVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(IsFeatureEnabledVisibilityRuleUseCase::class.java) as? IsFeatureEnabledVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, IsFeatureEnabledVisibilityRuleUseCase::class.java) }!!,
    private val isFeatureEnabledByFeatureOptionsRuleUseCase: IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase::class.java) as? IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase::class.java) }!!,
    private val hasBenefitsRuleUseCase: HasBenefitsVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(HasBenefitsVisibilityRuleUseCase::class.java) as? HasBenefitsVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, HasBenefitsVisibilityRuleUseCase::class.java) }!!,
    private val hasRecommendationsRuleUseCase: HasRecommendationsVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(HasRecommendationsVisibilityRuleUseCase::class.java) as? HasRecommendationsVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, HasRecommendationsVisibilityRuleUseCase::class.java) }!!,
    private val hasFavouriteDesignersRuleUseCase: HasFavouriteDesignersVisibilityRuleUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(HasFavouriteDesignersVisibilityRuleUseCase::class.java) as? HasFavouriteDesignersVisibilityRuleUseCase)
            .also { DIFactory.checkInstance(it, HasFavouriteDesignersVisibilityRuleUseCase::class.java) }!!
) {

    // Takes a nullable rule so a section without one can be passed straight in. LoggedIn ignores
    // the rule object, while the other rule use cases receive the matched rule itself, already
    // smart-cast to its subtype.
    operator fun invoke(visibilityRule: VisibilityRules?): Single<Boolean> {
        // The when is an expression with no else branch, so it compiles only while it covers every
        // VisibilityRules subtype plus null. A new subtype must be routed here before the build
        // succeeds.
        return when (visibilityRule) {
            is VisibilityRules.LoggedIn -> isUserLoggedInRuleUseCase()
            is VisibilityRules.FeatureToggleStatus -> isFeatureEnabledRuleUseCase(visibilityRule)
            is VisibilityRules.FeatureToggleVariable -> isFeatureEnabledByFeatureOptionsRuleUseCase(visibilityRule)
            is VisibilityRules.Benefits -> hasBenefitsRuleUseCase(visibilityRule)
            is VisibilityRules.Recommendations -> hasRecommendationsRuleUseCase(visibilityRule)
            is VisibilityRules.FavouriteDesigners -> hasFavouriteDesignersRuleUseCase(visibilityRule)
            is VisibilityRules.InvalidRule -> Single.just(false) // We set the section as not visible due this invalid rule
            null -> Single.just(true) // No rule --> We set the section as visible
        }
    }
}
