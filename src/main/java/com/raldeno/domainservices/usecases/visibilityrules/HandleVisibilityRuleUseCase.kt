/*
 * Decides whether a visibility rule passes by dispatching on its runtime subtype to the injected
 * domain service.
 */
package com.raldeno.domainservices.usecases.visibilityrules

import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import com.raldeno.domainservices.contracts.VisibilityRulesDomainService

class HandleVisibilityRuleUseCase(private val visibilityRulesDomainService: VisibilityRulesDomainService) {

    /**
     * The when is used as an expression with no else branch, so it has to cover every
     * VisibilityRules subtype plus null, and a new subtype will not compile until it gets a branch
     * here. InvalidRule and null are settled here without calling the service, and every other
     * subtype goes to the matching service method.
     */
    fun execute(visibilityRule: VisibilityRules?): Boolean {
        return when(visibilityRule){
            is VisibilityRules.LoggedIn -> visibilityRulesDomainService.isUserLoggedIn(visibilityRule)
            is VisibilityRules.FeatureToggleStatus -> visibilityRulesDomainService.isFeatureEnabled(visibilityRule)
            is VisibilityRules.FeatureToggleVariable -> visibilityRulesDomainService.isFeatureEnabledByFeatureOptions(visibilityRule)
            is VisibilityRules.Benefits -> visibilityRulesDomainService.hasBenefits(visibilityRule)
            is VisibilityRules.Recommendations -> visibilityRulesDomainService.hasRecommendations(visibilityRule)
            is VisibilityRules.FavouriteDesigners -> visibilityRulesDomainService.hasFavouriteDesigners(visibilityRule)
            is VisibilityRules.InvalidRule -> false //Must fail by default
            // No rule means visible
            null -> true
        }
    }
}
